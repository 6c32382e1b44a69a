package com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Never sent: names the presence state updates that come from the socket, so model delegates can
 * tell them apart.
 */
class GetPresenceStateNullRequest : BaseRequest<GetPresenceStateNullResponse>() {
    override fun getBuildConfigHelper(): BuildConfigHelper = AlarmBuildConfig()
}
