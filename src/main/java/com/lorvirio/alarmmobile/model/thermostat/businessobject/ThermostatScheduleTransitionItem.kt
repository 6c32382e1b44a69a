package com.lorvirio.alarmmobile.model.thermostat.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One transition of a thermostat schedule: on a day of the week, up to an end time, a setpoint of
 * a setpoint type, with the temperature sensors it reads.
 */
@JsonClass(generateAdapter = true)
data class ThermostatScheduleTransitionItem(
    @Json(name = "DayOfWeek") val dayOfWeek: Int = 0,
    @Json(name = "EndTime") val endTime: Int = 0,
    @Json(name = "SetpointConvertedDecimal") val setpointConvertedDecimal: Double = 0.0,
    @Json(name = "SetpointType") val setpointType: Int = 0,
    @Json(name = "RtsDeviceIdsArray") val rtsDeviceIdsArray: List<Int>? = null,
    @Json(name = "ComboLogic") val comboLogic: Int = 0
)
