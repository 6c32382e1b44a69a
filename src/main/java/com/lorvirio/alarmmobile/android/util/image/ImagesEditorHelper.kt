package com.lorvirio.alarmmobile.android.util.image

import android.util.Base64

object ImagesEditorHelper {
    /**
     * The bytes of an image given inline as base64, with or without a "data:image/…;base64," prefix.
     */
    @JvmStatic
    fun getDecodedImage(base64Image: String): ByteArray =
        Base64.decode(base64Image.substringAfter("base64,"), Base64.DEFAULT)
}
