/*
 * Adds the primary associated video device id to the base response; the id is 0 when the JSON
 * omits it.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPrimaryAssociatedVideoDeviceIdResponse(
    @Json(name = "PrimaryAssociatedVideoDeviceId") val primaryAssociatedVideoDeviceId: Int = 0
) : BaseMwsResponse()
