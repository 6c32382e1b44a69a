/*
 * Moshi model of the panel's alert settings; missing flags default to false and the pause time to
 * an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PanelStatus(
    @Json(name = "CanSilence") var canBeSilenced: Boolean = false,
    @Json(name = "AlertsEnabled") var alertsEnabled: Boolean = false,
    @Json(name = "AlertsPausedUntil") var alertsPausedOrSilencedUntil: String = ""
)
