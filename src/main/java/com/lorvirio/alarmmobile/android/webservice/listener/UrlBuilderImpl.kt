package com.lorvirio.alarmmobile.android.webservice.listener

import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * Builds the image addresses video screens load from the app's server, with the selected
 * system's session headers.
 */
class UrlBuilderImpl {

    /** The latest frame of a camera, at the thumbnail address its camera list item gives. */
    fun getLiveVideoFrameUrl(liveVideoFrameThumbnailUrl: String): ImageUrl =
        ImageUrl.getGenericThumbnailUrl(liveVideoFrameThumbnailUrl, false)
}
