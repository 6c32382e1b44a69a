/*
 * Holds the device online-history list that Moshi builds from the HistoryItems JSON array with a
 * generated adapter; each entry maps one-to-one to a DeviceStatusHistoryItem.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceStatusHistoryResponse(
    @Json(name = "HistoryItems") val historyItems: List<Item>
) : BaseMwsResponse() {

    /**
     * toModel multiplies UTCTimestamp by 1000, so 42 becomes 42000, and passes it before isOnline.
     */
    @JsonClass(generateAdapter = true)
    data class Item(

        @Json(name = "IsOnline")
        val isOnline: Boolean,

        @Json(name = "UTCTimestamp")
        val utcTimestamp: Long

    ) {  fun toModel() = DeviceStatusHistoryItem(utcTimestamp * 1000, isOnline) }
}
