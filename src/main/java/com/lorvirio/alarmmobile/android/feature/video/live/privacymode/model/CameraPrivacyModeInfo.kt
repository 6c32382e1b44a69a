package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A representation of privacy mode data from the API.
 */
@JsonClass(generateAdapter = true)
data class CameraPrivacyModeInfo(
    @Json(name = "DeviceId") val deviceId: Int,
    @Json(name = "State") internal var rawState: Int,
) {
    /**
     * Recomputed from rawState on every read, so later changes to rawState show here; unmatched
     * codes give UNKNOWN.
     */
    val state: CameraPrivacyModeStateEnum
        get() = CameraPrivacyModeStateEnum.fromInt(rawState)
}
