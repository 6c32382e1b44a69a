package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * GetCameraBatteryLevel response
 */
@JsonClass(generateAdapter = true)
data class GetCameraBatteryLevelResponse(
    /** Battery level, or -1 if unknown. */
    @Json(name = "BatteryLevel")
    val batteryLevel: Int = -1
) : BaseCameraResponse()
