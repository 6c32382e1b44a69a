/*
 * Maps the JSON reply carrying a camera's signal strength and last update time onto the app's
 * SignalStrength model, on top of the common reply fields of BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrength
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * LastUpdateUTCTimestamp is in seconds; the model takes milliseconds, as the device status does.
 */
@JsonClass(generateAdapter = true)
data class GetSignalStrengthResponse(
    @Json(name = "SignalStrength")
    val signalStrength: Int,

    @Json(name = "LastUpdateUTCTimestamp")
    val lastUpdateUtcTimestamp: Long
) : BaseMwsResponse() {

    /**
     * The factor is 1000, so a reply of 5 seconds gives a model time of 5000 ms.
     */
    fun toModel() = SignalStrength(signalStrength, lastUpdateUtcTimestamp * 1000)
}
