package com.lorvirio.alarmmobile.commonui.animation.util

import android.view.View

/**
 * How long sliding [distancePx] takes at [scrollSpeed] density-independent pixels per millisecond.
 */
fun getSlideAnimationDuration(distancePx: Int, view: View, scrollSpeed: Float): Long {
    val density = view.resources.displayMetrics.density
    return (distancePx / density / scrollSpeed).toLong().coerceAtLeast(0L)
}
