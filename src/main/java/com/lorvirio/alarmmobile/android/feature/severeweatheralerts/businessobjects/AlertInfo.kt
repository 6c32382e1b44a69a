/*
 * Moshi model of one alert's text plus its valid, expiry and silence times, kept as raw strings;
 * any missing field parses as an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertInfo(
    @Json(name = "Title") var title: String = "",
    @Json(name = "Description") var description: String = "",
    @Json(name = "ValidFrom") var validFrom: String = "",
    @Json(name = "ValidUntil") var validUntil: String = "",
    @Json(name = "SilencedUntil") var silencedUntil: String = ""
)
