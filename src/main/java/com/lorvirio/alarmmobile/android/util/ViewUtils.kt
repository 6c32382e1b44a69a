package com.lorvirio.alarmmobile.android.util

import android.view.View

/**
 * Shows the view, or hides it while keeping its space.
 */
fun View.setVisibilityVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Fades the view in from transparent and shows it.
 */
fun View.animateFadeIn(durationMillis: Long = 200L) {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(durationMillis).start()
}

/**
 * Fades the view out and then removes it from the layout.
 */
fun View.animateFadeOut(durationMillis: Long = 200L) {
    animate().cancel()
    animate().alpha(0f).setDuration(durationMillis).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}
