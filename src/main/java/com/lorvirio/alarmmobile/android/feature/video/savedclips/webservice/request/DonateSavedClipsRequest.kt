/*
 * Builds the DonateSavedClips call from clip ids, a quality rating and a comment, all posted as
 * strings during construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.DonateSavedClipsResponseV2
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "DonateSavedClips".
 */
class DonateSavedClipsRequest(
    customerId: Int,
    clipIds: Set<Long>,
    clipQualityFeedback: Int,
    comments: String,
) : BaseTokenRequest<DonateSavedClipsResponseV2>(customerId) {

    init {
        setPostData("EventIds", clipIds.joinToString(","))
        // The rating is sent as its decimal text, so 4 posts as "4".
        setPostData("ClipQualityFeedback", clipQualityFeedback.toString())
        // Comments is posted exactly as given, with no trimming or encoding here.
        setPostData("Comments", comments)
    }

    override fun getAction(): String = "DonateSavedClips"

    override fun useJson(): Boolean = true
}
