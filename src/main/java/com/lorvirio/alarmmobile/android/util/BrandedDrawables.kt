/*
 * Loads the drawable and calls mutate() before tinting, so the tint stays on this instance instead
 * of spreading to other users of the same resource; a resource that cannot be loaded gives null.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object BrandedDrawables {
    /**
     * A copy of the drawable [drawableRes] tinted with [color].
     */
    @JvmStatic
    fun tintDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableRes)?.mutate()?.let { drawable ->
            DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, color) }
        }
}
