package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SnapshotItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * GetSnapshotsByOVReadyEvents response
 */
@JsonClass(generateAdapter = true)
data class GetSnapshotsByOVReadyEventsResponse(
    @Json(name = "SnapshotItems")
    val snapshotItems: List<SnapshotItem>
): BaseMwsResponse()
