package com.lorvirio.alarmmobile.util.images

import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.lorvirio.alarmmobile.android.util.SessionTokenGlideHeaderBuilder
import com.lorvirio.alarmmobile.api.AppInstanceHolder

/**
 * The address of an image for Glide, with the headers its server needs: the session's token
 * headers for the app's own server, none for public images.
 */
class ImageUrl(url: String, headers: Headers = Headers.DEFAULT) : GlideUrl(url, headers) {

    /**
     * Starts loading the image for a view.
     */
    fun downloadDrawableWith(context: Context): ImageLoader = ImageLoader(context, this)

    companion object {
        /**
         * The image at [url]; [isPublicUrl] for an image any client may load, else the request
         * carries the selected customer's session headers.
         */
        @JvmStatic
        fun getGenericThumbnailUrl(url: String, isPublicUrl: Boolean): ImageUrl =
            if (isPublicUrl) {
                ImageUrl(url)
            } else {
                val customerId = AppInstanceHolder().appInstance.selectedCustomerId
                ImageUrl(url, SessionTokenGlideHeaderBuilder(customerId).build())
            }
    }
}
