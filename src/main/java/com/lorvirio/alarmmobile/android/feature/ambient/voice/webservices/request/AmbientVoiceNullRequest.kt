package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.AmbientVoiceStatusResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Never sent: names the ambient voice call updates that come from the socket, so model delegates
 * can tell them apart.
 */
class AmbientVoiceNullRequest : BaseRequest<AmbientVoiceStatusResponse>() {
    override fun getBuildConfigHelper(): BuildConfigHelper = AlarmBuildConfig()
}
