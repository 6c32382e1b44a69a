/*
 * Wraps one alert and the panel status under lowercase keys; absent objects become default
 * instances, never null.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SevereWeatherAlertData(
    @Json(name = "alertInfo") var alertInfo: AlertInfo = AlertInfo(),
    @Json(name = "panelStatus") var panelStatus: PanelStatus = PanelStatus()
)
