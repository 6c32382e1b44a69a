package com.lorvirio.alarmmobile.model.thermostat.businessobject

import com.squareup.moshi.Json

/**
 * A thermostat of the system, by device id.
 */
data class ThermostatItem(
    @Json(name = "DeviceId") val id: Int = 0
)
