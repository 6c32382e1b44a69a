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

    /**
     * A hex colour without its alpha digits ("ff3366cc" gives "3366cc").
     */
    @JvmStatic
    fun removeTransparency(hexColor: String): String = if (hexColor.length > 6) hexColor.substring(hexColor.length - 6) else hexColor
}
