package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to a rename: only whether it succeeded.
 */
class SetCameraNameResponse : BaseMwsResponse()
