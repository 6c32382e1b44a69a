/*
 * Declares a Moshi-serializable response type that adds no fields to BaseSetThermostatResponse.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetThermostatModeResponse : BaseSetThermostatResponse()
