/*
 * Holds the result of a saved clip download: whether the clip exists, and its bytes, which default
 * to an empty array. The response opts out of caching.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * A response to a DownloadSavedClip message.
 */
class DownloadSavedClipResponse(
    val clipExists: Boolean = false,
    val rawBytes: ByteArray = ByteArray(0)
) : BaseMwsResponse() {

    override fun shouldCacheResponse(): Boolean = false
}
