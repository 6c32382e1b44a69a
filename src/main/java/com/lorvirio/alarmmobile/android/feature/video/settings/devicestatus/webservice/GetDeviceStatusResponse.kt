/*
 * Moshi reads a device's current online flag and last-update timestamp into this response, whose
 * toModel builds a DeviceStatus.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceStatusResponse(

    @Json(name = "IsOnline")
    val isOnline: Boolean,

    @Json(name = "LastUpdateUTCTimestamp")
    val lastUpdateUtcTimestamp: Long
) : BaseMwsResponse() {

   /**
    * The timestamp is multiplied by 1000, so 7 becomes 7000; the flag goes first here, the reverse
    * of the history item's order.
    */
   fun toModel() = DeviceStatus(isOnline, lastUpdateUtcTimestamp * 1000)
}
