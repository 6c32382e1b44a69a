/*
 * Moshi-serializable response type that adds nothing to BaseThermostatResponse.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetThermostatSetpointPresetsResponse: BaseThermostatResponse()
