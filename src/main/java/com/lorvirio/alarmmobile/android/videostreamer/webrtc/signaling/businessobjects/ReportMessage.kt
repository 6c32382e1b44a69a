package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A connection report sent to the signaling server.
 */
@JsonClass(generateAdapter = true)
data class ReportMessage(
    @Json(name = "report") val report: String
)
