package com.lorvirio.alarmmobile.commonui.util

import android.content.res.Resources
import kotlin.math.roundToInt

object ScreenUtils {
    /**
     * Converts density-independent pixels to screen pixels.
     */
    @JvmStatic
    fun dpToPixels(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
