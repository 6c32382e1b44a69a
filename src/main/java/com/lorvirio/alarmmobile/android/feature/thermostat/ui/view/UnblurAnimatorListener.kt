/*
 * When an animation ends, removes the text view's mask filter so its text draws without blur; the
 * other callbacks do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.animation.Animator
import android.widget.TextView

class UnblurAnimatorListener(private val desiredTextView: TextView) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        desiredTextView.paint.maskFilter = null
        // Changing the paint alone does not redraw the view, so invalidate is needed.
        desiredTextView.invalidate()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
