package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Never sent: names the safety button events that come from the socket, so model delegates can
 * tell them apart.
 */
class NoonlightNullRequest : BaseRequest<NoonlightAlarmEvent>() {
    override fun getBuildConfigHelper(): BuildConfigHelper = AlarmBuildConfig()
}
