/*
 * Holds the parsed reply to the history request: the list of readings plus the fields of the base
 * response. Each item converts to the app model by turning UTC seconds into milliseconds, so 1000
 * becomes 1000000, and it keeps a null strength as an unknown reading.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signal strength readings of a video device over time; timestamps are UTC seconds.
 */
@JsonClass(generateAdapter = true)
data class GetSignalStrengthHistoryResponse(
    @Json(name = "HistoryItems") val historyItems: List<Item>
) : BaseMwsResponse() {
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "SignalStrength")
        val signalStrength: Int?,
        @Json(name = "UTCTimestamp")
        val utcTimestamp: Long
    ) {
        /**
         * utcTimestamp is a Long, so the multiplication is done in Long arithmetic.
         */
        fun toModel() = SignalStrengthHistoryItem(signalStrength, utcTimestamp * 1000)
    }
}
