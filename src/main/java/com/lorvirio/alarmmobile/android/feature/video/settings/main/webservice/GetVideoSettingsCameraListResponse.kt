/*
 * Declares the response body for the video settings camera list. The JSON "CameraList" array maps
 * to cameras, which stays an empty list when the key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetVideoSettingsCameraListResponse (
    @Json(name = "CameraList")
    var cameras : List<SettingsCameraListItem> = emptyList()
) : BaseMwsResponse()
