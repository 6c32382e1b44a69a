/*
 * Builds the DeleteSavedClips call; the clip ids are posted once, joined by commas, and the set
 * itself is not kept.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteSavedClipsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "DeleteSavedClips".
 */
class DeleteSavedClipsRequest(
    customerId: Int,
    clipIds: Set<Long>,
) : BaseTokenRequest<DeleteSavedClipsResponse>(customerId) {

    init {
        // The clip ids go under the key EventIds, so {3, 5} posts as "3,5".
        setPostData("EventIds", clipIds.joinToString(","))
    }

    override fun getAction(): String = "DeleteSavedClips"

    override fun useJson(): Boolean = true
}
