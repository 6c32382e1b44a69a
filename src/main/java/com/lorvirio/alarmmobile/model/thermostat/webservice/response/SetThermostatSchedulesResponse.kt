/*
 * Adds a HasError flag, defaulting to false, on top of the shared set-thermostat response fields.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetThermostatSchedulesResponse(
    @Json(name = "HasError") val hasError: Boolean = false
) : BaseSetThermostatResponse()
