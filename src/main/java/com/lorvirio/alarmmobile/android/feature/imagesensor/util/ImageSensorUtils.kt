package com.lorvirio.alarmmobile.android.feature.imagesensor.util

object ImageSensorUtils {

    /**
     * The frames of an image-sensor event that were uploaded: [frameNumbers] lists them comma
     * separated ("1,3"); numbers outside 1..[frameCount] or not numbers are left out.
     */
    @JvmStatic
    fun getUploadedFrame(frameNumbers: String, frameCount: Int): IntArray =
        frameNumbers.split(',').mapNotNull { it.trim().toIntOrNull() }.filter { it in 1..frameCount }.toIntArray()
}
