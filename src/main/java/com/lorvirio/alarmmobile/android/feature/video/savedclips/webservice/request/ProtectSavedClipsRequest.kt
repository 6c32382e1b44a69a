/*
 * Builds the ProtectSavedClips call for a set of clips; the one protect flag applies to every clip
 * in the call.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.ProtectSavedClipsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "ProtectSavedClips".
 */
class ProtectSavedClipsRequest(
    customerId: Int,
    clipIds: Set<Long>,
    protect: Boolean,
) : BaseTokenRequest<ProtectSavedClipsResponse>(customerId) {

    init {
        setPostData("EventIds", clipIds.joinToString(","))
        // The flag is posted as Kotlin Boolean text, "true" or "false".
        setPostData("Protect", protect.toString())
    }

    override fun getAction(): String = "ProtectSavedClips"

    override fun useJson(): Boolean = true
}
