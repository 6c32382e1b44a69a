package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatSettingsItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A thermostat's settings (GetThermostatSettings).
 */
@JsonClass(generateAdapter = true)
class GetThermostatSettingsResponse(
    @Json(name = "ThermostatSettingsItem") val thermostatSettingsItem: ThermostatSettingsItem? = null
) : BaseThermostatResponse()
