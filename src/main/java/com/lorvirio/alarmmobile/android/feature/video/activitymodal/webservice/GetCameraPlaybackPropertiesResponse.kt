/*
 * Holds a camera's playback properties, which Moshi parses from the "CameraPlaybackProperties"
 * key. The field is non-null, so a reply without that key fails to parse.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.CameraPlaybackPropertiesDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetCameraPlaybackPropertiesResponse(

    @Json(name = "CameraPlaybackProperties")
    val cameraPlaybackProperties: CameraPlaybackPropertiesDataModel
) : BaseMwsResponse() {

    /**
     * Fixed at false, so these properties are never flagged for caching.
     */
    override fun shouldCacheResponse() = false
}
