/*
 * Builds the GetSavedClipUrl call for one clip, keeping the id readable as clipId after
 * construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipUrlResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "GetSavedClipUrl": the address a saved clip plays (and downloads) from.
 */
class GetSavedClipUrlRequest(
    customerId: Int,
    val clipId: Long,
) : BaseTokenRequest<GetSavedClipUrlResponse>(customerId) {

    init {
        // The clip id is posted under EventId as its decimal text.
        setPostData("EventId", clipId.toString())
    }

    override fun getAction(): String = "GetSavedClipUrl"

    override fun useJson(): Boolean = true
}
