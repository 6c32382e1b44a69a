/*
 * Carries a drone's state and an error code from a web service reply, as a NullResponse.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Either field may be null, so callers check state before use.
 */
@JsonClass(generateAdapter = true)
data class GetDroneStateResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int?,
    @Json(name = "DroneState")
    val state: DroneStateDataModel?,
): NullResponse()
