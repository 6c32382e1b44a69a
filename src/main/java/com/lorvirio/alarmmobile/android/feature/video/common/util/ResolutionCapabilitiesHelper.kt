package com.lorvirio.alarmmobile.android.feature.video.common.util

import android.content.Context

/**
 * The largest picture this phone shows, in pixels (landscape), asked for when a stream is set up.
 */
class ResolutionCapabilitiesHelper(context: Context) {

    private val displayMetrics = context.resources.displayMetrics

    val maxWidth: Int
        get() = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)

    val maxHeight: Int
        get() = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
}
