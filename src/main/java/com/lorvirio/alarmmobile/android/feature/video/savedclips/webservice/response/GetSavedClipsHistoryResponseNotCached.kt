/*
 * Same saved clip history shape as its parent, except that shouldCacheResponse reports false for
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSavedClipsHistoryResponseNotCached(
    @Json(name = "SavedClipsHistoryItems") override val savedClipsHistoryItems: List<SavedClipsHistoryItem>
) : GetSavedClipsHistoryResponse(savedClipsHistoryItems) {
    override fun shouldCacheResponse() = false
}
