package com.lorvirio.alarmmobile.android.util

import android.graphics.Color
import androidx.annotation.ColorInt

object ColorResourceUtils {
    /**
     * The colour made fully opaque.
     */
    @JvmStatic
    @ColorInt
    fun removeTransparency(@ColorInt color: Int): Int = Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
}
