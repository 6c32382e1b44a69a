/*
 * Moshi model for the payload that lists the available micro API routes together with a token
 * version string; both fields default to empty, so a payload missing either key still parses.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

import com.lorvirio.alarmmobile.util.toDelimitedJsonList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MicroApiAvailableEndpointObject(
    @Json(name = "AvailableApis") var availableApis: List<MicroApiRoutingItem> = emptyList(),
    @Json(name = "TokenVersion") var tokenVersion: String = ""
) {
    /**
     * Renders each route through toDelimitedJsonList instead of the list's default toString, and
     * so shows each route in that helper's format.
     */
    override fun toString(): String {
        return "MicroApiAvailableEndpointObject{" +
                "AvailableApis=" + availableApis.toDelimitedJsonList() +
                "', tokenVersion='" + tokenVersion +
                "}"
    }

    companion object {
        /**
         * Builds a new instance on every access, so mutating one copy never changes another.
         */
        val emptyObject: MicroApiAvailableEndpointObject
            get() = MicroApiAvailableEndpointObject(emptyList(), "")
    }
}
