/*
 * A fan-mode set response with no fields of its own; Moshi generates its adapter.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetThermostatFanModeResponse : BaseSetThermostatResponse()
