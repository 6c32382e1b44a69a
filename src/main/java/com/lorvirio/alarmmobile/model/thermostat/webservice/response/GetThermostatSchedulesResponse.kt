package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.squareup.moshi.JsonClass

/**
 * The reply to GetThermostatSchedules.
 */
@JsonClass(generateAdapter = true)
class GetThermostatSchedulesResponse : BaseThermostatResponse()
