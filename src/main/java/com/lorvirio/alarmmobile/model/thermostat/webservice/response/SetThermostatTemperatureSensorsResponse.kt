/*
 * Adds no members to BaseSetThermostatResponse; Moshi supplies its JSON adapter through
 * @JsonClass.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetThermostatTemperatureSensorsResponse : BaseSetThermostatResponse()
