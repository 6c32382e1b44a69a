/*
 * Moshi-parsed web service response carrying one optional saved clip history item, read from the
 * JSON key SavedClipsHistoryItem; a missing key leaves it null.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSavedClipByThirdPartyEventResponse(
    @Json(name = "SavedClipsHistoryItem")
    val savedClipsHistoryItem: SavedClipsHistoryItem? = null
) : BaseMwsResponse()
