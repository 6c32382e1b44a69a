package com.lorvirio.alarmmobile.commonui.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * Pulses the alpha of [views] while a command is in progress.
 */
class ProgressPulseAnimation(private val views: Array<out View>) {

    constructor(view: View) : this(arrayOf(view))

    private val animators = views.map { view ->
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f).apply {
            duration = 600
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    }

    fun start() {
        animators.forEach { it.start() }
    }

    /**
     * Ends the pulse; [restoreAlpha] puts the views back to fully opaque.
     */
    fun stop(restoreAlpha: Boolean) {
        animators.forEach { it.cancel() }
        if (restoreAlpha) views.forEach { it.alpha = 1f }
    }
}
