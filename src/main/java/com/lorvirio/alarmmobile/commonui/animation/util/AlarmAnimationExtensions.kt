package com.lorvirio.alarmmobile.commonui.animation.util

import android.view.View
import com.lorvirio.alarmmobile.commonui.animation.AlarmAnimation

/**
 * The animation's duration cap scaled by how much of [view]'s height the screen can show, so a
 * view taller than the screen may take proportionally longer.
 */
fun AlarmAnimation.calculateMaxAnimationDuration(view: View): Long {
    val screenHeight = view.resources.displayMetrics.heightPixels
    val viewHeight = view.measuredHeight
    val max = getMaxAnimationDurationOnScreen()
    if (screenHeight <= 0 || viewHeight <= screenHeight) return max
    return max * viewHeight / screenHeight
}
