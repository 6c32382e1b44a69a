/*
 * Moshi-parsed reply holding the single saved clip history item returned for one event, if there
 * is one.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSavedClipByOVReadyEventResponse(
    @Json(name = "SavedClipsHistoryItem") var savedClipsHistoryItem: SavedClipsHistoryItem? = null
) : BaseMwsResponse()
