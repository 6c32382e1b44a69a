package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to creating or editing a quick filter: the filter's id (-1 when absent). */
@JsonClass(generateAdapter = true)
class QuickFilterResponse : BaseMwsResponse() {
    @Json(name = "QuickFilterId")
    var quickFilterId: Int = -1
}
