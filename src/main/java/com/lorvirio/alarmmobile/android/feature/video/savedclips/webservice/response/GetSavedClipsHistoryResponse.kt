/*
 * Moshi-parsed saved clip history reply, left open so a subclass can reuse the same JSON shape and
 * change how the reply is treated.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetSavedClipsHistoryResponse(
    @Json(name = "SavedClipsHistoryItems") open val savedClipsHistoryItems: List<SavedClipsHistoryItem>
) : BaseMwsResponse() {

    /**
     * Equality and hashing look only at the item list, so replies with equal lists compare equal
     * whatever their BaseMwsResponse state, and equals stays consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetSavedClipsHistoryResponse) return false

        if (savedClipsHistoryItems != other.savedClipsHistoryItems) return false

        return true
    }

    override fun hashCode(): Int {
        return savedClipsHistoryItems.hashCode()
    }
}
