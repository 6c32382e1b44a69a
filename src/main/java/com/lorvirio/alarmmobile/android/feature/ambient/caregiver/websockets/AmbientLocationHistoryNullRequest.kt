package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.websockets

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.LocationUpdateEvent
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Never sent: names the care receiver location updates that come from the socket, so model
 * delegates can tell them apart.
 */
class AmbientLocationHistoryNullRequest : BaseRequest<LocationUpdateEvent>() {
    override fun getBuildConfigHelper(): BuildConfigHelper = AlarmBuildConfig()
}
