/*
 * Thermostat response base that adds two JSON-mapped fields. The generated adapters keep the
 * defaults false and 0 when the reply omits those keys.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseThermostatResponse : BaseMwsResponse() {
    @Json(name = "ValidThermostat")
    var isValidThermostat: Boolean = false

    @Json(name = "DeviceId")
    var deviceId: Int = 0
}
