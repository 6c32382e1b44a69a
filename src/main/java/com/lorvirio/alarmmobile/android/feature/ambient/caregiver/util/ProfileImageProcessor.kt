package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.lorvirio.alarmmobile.api.AlarmApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/**
 * Turns an edited profile photo into the JPEG data, in base64, that the family circle upload
 * sends. The work runs off the main thread; the listener hears back on it.
 */
class ProfileImageProcessor {

    fun interface ImageProcessedListener {
        fun imageProcessed(photoPath: String, encodedImage: String)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** A file that is no image gives no answer. */
    fun encodeImage(application: AlarmApplication, photoPath: String, listener: ImageProcessedListener) {
        scope.launch {
            val bitmap = BitmapFactory.decodeFile(photoPath) ?: return@launch
            val jpeg = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg)
            val encodedImage = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)
            withContext(Dispatchers.Main) { listener.imageProcessed(photoPath, encodedImage) }
        }
    }

    /** Drops a photo still being encoded. */
    fun dispose() = scope.cancel()

    private companion object {
        const val JPEG_QUALITY = 90
    }
}
