/*
 * Elevator reader as decoded from JSON, with its reader state and floors, and handed to
 * UberPollItem with its device and customer ids.
 */
package com.lorvirio.alarmmobile.model.elevators.businessobject

import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElevatorItem(
    @Json(name = "ReaderState") var status: Int = 0,
    @Json(name = "CustomerId") override var customerId: Int = -1,
    @Json(name = "DeviceId") var deviceId: Int = -1,
    @Json(name = "DeviceName") var deviceName: String = "",
    @Json(name = "Floors") var floors: List<FloorItem> = emptyList()
) : UberPollItem(deviceId, customerId) {
    /**
     * Both name and id read the current deviceName and deviceId on each call.
     */
    override val name: String
        get() = deviceName

    override val id: Int
        get() = deviceId
}
