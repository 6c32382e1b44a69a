/*
 * Holds the RTSP stream properties read from the "RtspStreamProperties" key. The field is
 * non-null, so a reply that lacks the key fails to parse.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.RtspStreamPropertiesDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetRtspStreamPropertiesResponse(

    @Json(name = "RtspStreamProperties")
    val rtspStreamProperties: RtspStreamPropertiesDataModel
) : BaseMwsResponse() {

    /**
     * Always false, whatever the content.
     */
    override fun shouldCacheResponse() = false
}
