package com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * "MacAddress": "string",
 * "VideoStreamProperties": {base endpoint},
 * "StreamId": 1,
 * "Resolution": "string"
 */
@JsonClass(generateAdapter = true)
data class StreamPreloadCameraPropertiesItem(
        @Json(name = "MacAddress")
        val macAddress: String,
        @Json(name = "VideoStreamProperties")
        val videoStreamProperties: WebRTCStreamEndpoint,
        @Json(name = "StreamId")
        val streamId: Int? = 1,
        @Json(name = "Resolution")
        val resolution: String? = ""
)
