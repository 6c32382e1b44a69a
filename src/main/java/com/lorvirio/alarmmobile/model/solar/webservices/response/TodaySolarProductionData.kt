/*
 * Carries today's solar production from JSON: the total produced today, the current output, an
 * integer status value and the unit strings for energy and power.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys missing from the JSON leave the numbers at 0 and the units null.
 */
@JsonClass(generateAdapter = true)
data class TodaySolarProductionData(
        @Json(name = "TotalProductionToday")
        var totalProductionToday: Double = 0.0,
        @Json(name = "CurrentProductionOutput")
        var currentProductionOutput: Double = 0.0,
        @Json(name = "SolarResponseStatusValue")
        var solarResponseStatusValue: Int = 0,
        @Json(name = "EnergyUnit")
        var energyUnit: String? = null,
        @Json(name = "PowerUnit")
        var powerUnit: String? = null
)
