package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

/**
 * Response to a web service request to update the Solar Panel connection state.
 */
@JsonClass(generateAdapter = true)
class UpdateCameraSolarPanelConnectionStatusResponse : BaseMwsResponse()
