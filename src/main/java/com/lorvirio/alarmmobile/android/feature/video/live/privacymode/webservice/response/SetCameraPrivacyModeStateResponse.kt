/*
 * Holds the reply to SetCameraPrivacyModeState. The CameraPrivacyModeInfo key maps to a required
 * info object, and status fields come from BaseMwsResponse. shouldCacheResponse returns false for
 * this reply.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeInfo
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetCameraPrivacyModeStateResponse(
    @Json(name = "CameraPrivacyModeInfo")
    val cameraPrivacyModeInfo: CameraPrivacyModeInfo
) : BaseMwsResponse() {

    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
