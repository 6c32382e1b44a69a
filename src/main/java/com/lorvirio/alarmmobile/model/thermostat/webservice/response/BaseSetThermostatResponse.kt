/*
 * Thermostat response type for set calls that opts out of response caching.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseSetThermostatResponse: BaseThermostatResponse() {

    override fun shouldCacheResponse() = false

}
