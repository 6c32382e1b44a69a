/*
 * Holds the siren states returned under AllCameraSirenInfo, alongside whatever BaseMwsResponse
 * carries; the list is nullable, so a missing or null key parses without error.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAllSirenDeviceResponse (
        @Json(name = "AllCameraSirenInfo")
        val camerasSirenInfo: List<CameraSirenInfoDTO>?
): BaseMwsResponse()
