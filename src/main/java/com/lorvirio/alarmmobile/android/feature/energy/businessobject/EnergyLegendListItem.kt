/*
 * Holds one energy-chart legend entry, which Moshi parses from the listed JSON keys; absent keys
 * fall back to defaults, and toString yields the legend text or an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.energy.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnergyLegendListItem(
    @Json(name = "ID") val meterId: Int = 0,
    @Json(name = "StartDate") val startTime: String? = null,
    @Json(name = "EndDate") val stopTime: String? = null,
    @Json(name = "LegendText") val text: String? = null,
    @Json(name = "Color") val color: String? = null
) {

    override fun toString(): String {
        return text ?: ""
    }

}
