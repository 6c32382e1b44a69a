package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.GetCameraLightStateResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Sent to nobody: names the camera light updates that arrive over the websocket, so the live view's
 * client claims them.
 */
class CameraLightNullRequest : BaseRequest<GetCameraLightStateResponse>() {
    override fun getBuildConfigHelper(): BuildConfigHelper = AlarmBuildConfig()
}
