package com.lorvirio.alarmmobile.util.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import kotlin.math.roundToInt

/**
 * The drawable [resID] drawn [size] pixels square, as a map marker icon.
 */
fun getBitmapDescriptor(context: Context, @DrawableRes resID: Int, size: Int): BitmapDescriptor {
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    ContextCompat.getDrawable(context, resID)?.let { drawable ->
        drawable.setBounds(0, 0, size, size)
        drawable.draw(Canvas(bitmap))
    }
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * The logo scaled to [height] pixels, keeping its aspect ratio; null for an empty logo or height.
 */
fun Bitmap.createResizedLogoBitmap(height: Int): Bitmap? {
    if (height <= 0 || this.height <= 0 || width <= 0) return null
    val scaledWidth = (width * height.toFloat() / this.height).roundToInt().coerceAtLeast(1)
    return Bitmap.createScaledBitmap(this, scaledWidth, height, true)
}

/**
 * Splits a thumbnail strip holding [count] frames side by side into its frames, left to right. A
 * count below two gives the whole image as the only frame.
 */
fun Bitmap.createResizedBitmaps(count: Int): List<Bitmap> {
    if (count <= 1) return listOf(this)
    val frameWidth = width / count
    if (frameWidth <= 0) return emptyList()
    return List(count) { index -> Bitmap.createBitmap(this, index * frameWidth, 0, frameWidth, height) }
}
