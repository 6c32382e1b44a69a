package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "GetGalleryItems": the saved clips and the snapshots that match the filter, for
 * systems whose gallery also shows snapshots (stories).
 */
class GetGalleryItemsRequest(
    customerId: Int,
    filter: SavedClipsFilter,
    broadsightKeywords: String?,
) : BaseTokenRequest<GetGalleryItemsResponse>(customerId) {

    init {
        setSavedClipsFilterPostData(filter, broadsightKeywords)
    }

    override fun getAction(): String = "GetGalleryItems"

    override fun useJson(): Boolean = true
}
