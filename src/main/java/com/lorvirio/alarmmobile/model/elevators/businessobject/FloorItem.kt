/*
 * One floor of an elevator reader as decoded from JSON: floor state, customer and device ids and a
 * name, each with a default for absent keys.
 */
package com.lorvirio.alarmmobile.model.elevators.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FloorItem(
    @Json(name = "FloorState") var status: Int = 0,
    @Json(name = "CustomerId") var customerId: Int = -1,
    @Json(name = "DeviceId") var deviceId: Int = -1,
    @Json(name = "DeviceName") var deviceName: String = "",
)
