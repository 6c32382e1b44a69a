/*
 * Moshi-parsed gallery reply that carries saved clip history entries and snapshot entries
 * together, on top of the shared BaseMwsResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SnapshotItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetGalleryItemsResponse(
    @Json(name = "SavedClipsHistoryItems") val savedClipsHistoryItems: MutableList<SavedClipsHistoryItem>,
    @Json(name = "SnapshotItems") val snapshotItems: MutableList<SnapshotItem>
) : BaseMwsResponse()
