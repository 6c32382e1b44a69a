package com.lorvirio.alarmmobile.android.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem

/**
 * A panic is raised by holding its button until its progress bar is full ([HOLD_MILLIS]); letting
 * go earlier empties the bar and raises nothing.
 */
object LocalPanicHelper {

    /** Told which panic's bar was held until it was full. */
    interface PanicProgressBarAnimEndListener {
        fun onPanicProgressBarAnimFinished(lastTouchedItem: PanicItem)
    }

    const val HOLD_MILLIS = 2000L
    private const val MAX_PROGRESS = 1000

    /** The glyph of a panic kind (as the event history shows panics); police for any other. */
    @JvmStatic
    fun getPanicIcon(panicType: Int): Int = when (panicType) {
        200 -> GlyphConstants.FIRE_PANIC
        201 -> GlyphConstants.MEDICAL_PANIC
        203 -> GlyphConstants.SILENT_POLICE_PANIC
        else -> GlyphConstants.POLICE_PANIC
    }

    /**
     * Fills [progressBar] while [button] is held; when it is full, [listener] (read then) hears of
     * [item].
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setUpPressAndHold(button: View, progressBar: ProgressBar, item: PanicItem, listener: () -> PanicProgressBarAnimEndListener?) {
        progressBar.max = MAX_PROGRESS
        var animator: ObjectAnimator? = null
        button.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    animator?.cancel()
                    animator = ObjectAnimator.ofInt(progressBar, "progress", 0, MAX_PROGRESS).apply {
                        duration = HOLD_MILLIS
                        addListener(object : AnimatorListenerAdapter() {
                            private var cancelled = false
                            override fun onAnimationCancel(animation: Animator) {
                                cancelled = true
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                progressBar.progress = 0
                                if (!cancelled) listener()?.onPanicProgressBarAnimFinished(item)
                            }
                        })
                        start()
                    }
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    animator?.cancel()
                    animator = null
                    true
                }
                else -> true
            }
        }
    }
}
