/*
 * Holds the OpenEye stream properties from a V2 reply, which is marked so that it is not cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.OpenEyeStreamPropertiesDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key is "OespStreamEndpoint" rather than the property name, so renaming either side
 * breaks parsing.
 */
@JsonClass(generateAdapter = true)
internal data class GetOpenEyeStreamPropertiesV2Response(

    @Json(name = "OespStreamEndpoint")
    val openEyeStreamProperties: OpenEyeStreamPropertiesDataModel
) : BaseMwsResponse() {

    override fun shouldCacheResponse() = false
}
