/*
 * Carries the fence list for a care receiver; fences defaults to an empty list and careReceiverId
 * to -1 when the response does not supply them.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetAmbientCareReceiverFenceListResponse: BaseMwsResponse() {
    var careReceiverId: Int = -1
    @Json(name = "fences")
    var fences: List<AmbientFenceInfo> = emptyList()
}
