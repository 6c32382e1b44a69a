/*
 * Holds the parsed reply of GetAllCameraPrivacyModeInfo. The JSON key AllCameraPrivacyModeInfo
 * maps to a required list, status fields come from BaseMwsResponse, and Moshi generates the
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeInfo
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAllCameraPrivacyModeInfoResponse(
    @Json(name = "AllCameraPrivacyModeInfo") val allCameraPrivacyModeInfo: List<CameraPrivacyModeInfo>
) : BaseMwsResponse()
