/*
 * Data model for one camera's resolution state as read from the service; Moshi maps each JSON key
 * named in the annotations onto a property.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four properties are non-null with no defaults, so the paired adapter rejects JSON that omits
 * any of these keys.
 */
@JsonClass(generateAdapter = true)
data class CameraResolutionInfo(
    @Json(name = "DeviceId")
    val deviceId: Int,
    @Json(name = "CurrentlySelectedResolution")
    val currentlySelectedResolution: String,
    @Json(name = "ResolutionInfos")
    val resolutionInfos: List<ResolutionInfo>,
    @Json(name = "RtspStreamTokens")
    val rtspStreamTokens: List<RtspStreamToken>
)
