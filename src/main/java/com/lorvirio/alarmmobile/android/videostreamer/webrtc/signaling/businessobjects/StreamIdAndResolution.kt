/*
 * Pairs an integer stream id with a resolution string, mapped to JSON keys streamID and
 * resolution.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamIdAndResolution(@Json(name="streamID") val streamId: Int, @Json(name="resolution") val resolution: String)
