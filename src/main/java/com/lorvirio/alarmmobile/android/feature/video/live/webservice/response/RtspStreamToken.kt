/*
 * Pairs a resolution name with the camera session token that the service issues for it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RtspStreamToken(
    @Json(name = "ResolutionName")
    val resolutionName: String,
    @Json(name = "CameraSessionToken")
    val cameraSessionToken: String)
