/*
 * Holds a drone's reported state: its status, optional battery level and pose, and the commands it
 * currently accepts.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys after status may be absent and then take their defaults; status through yaw are var, so a
 * decoded state can be changed in place.
 */
@JsonClass(generateAdapter = true)
data class DroneStateDataModel(
    @Json(name = "deviceId")
    val deviceId: Int,
    @Json(name = "status")
    var status: String,
    @Json(name = "batteryLevel")
    var batteryLevel: Int? = null,
    @Json(name = "x")
    var x: Double? = null,
    @Json(name = "y")
    var y: Double? = null,
    @Json(name = "yaw")
    var yaw: Double? = null,
    @Json(name = "availableCommands")
    val availableCommands: Set<String> = setOf(),
)
