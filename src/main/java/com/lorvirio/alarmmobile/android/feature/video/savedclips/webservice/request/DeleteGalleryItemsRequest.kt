/*
 * Builds the DeleteGalleryItems call, posting saved clip ids and snapshot ids as two comma-joined
 * strings; the id sets themselves are not kept after construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteGalleryItemsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "DeleteGalleryItems".
 */
class DeleteGalleryItemsRequest(
    customerId: Int,
    clipIds: Set<Long>,
    snapshotIds: Set<Long>,
) : BaseTokenRequest<DeleteGalleryItemsResponse>(customerId) {

    init {
        // Ids join in the set's iteration order, so {7, 9} posts as "7,9".
        setPostData("SavedClipIds", clipIds.joinToString(","))
        setPostData("SnapshotIds", snapshotIds.joinToString(","))
    }

    override fun getAction(): String = "DeleteGalleryItems"

    override fun useJson(): Boolean = true
}
