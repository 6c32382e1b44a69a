/*
 * Extension helpers for Android views covering press feedback, enabled state, backgrounds, reveal
 * animation and the soft keyboard. setButtonFade installs a touch listener that scales the alpha
 * of chosen views, and the keyboard helpers go through InputMethodManager and the root window
 * insets.
 */
package com.lorvirio.alarmmobile.commonui.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider

/**
 * This shortcut fades only this view with onlyWhenNotPolling false, so pollingIdProvider is passed
 * on but never consulted.
 */
fun View.setButtonFade(pollingIdProvider: PollingIdProvider?) {
    setButtonFade(arrayOf<View?>(this), false, pollingIdProvider)
}

/**
 * Changes alpha levels of a given set of Views for "button click" effect while this view is touched.
 *
 * @param viewsToFade A list of Views to which alpha effect is applied.
 * @param onlyWhenNotPolling If true, no effect is applied while the polling provider is polling.
 *
 * */
@SuppressLint("ClickableViewAccessibility")
fun View.setButtonFade(
    viewsToFade: Array<View?>,
    onlyWhenNotPolling: Boolean,
    pollingIdProvider: PollingIdProvider?
) {
    setOnTouchListener { v, event ->
        if (v.isClickable && (!onlyWhenNotPolling || pollingIdProvider?.isPolling() != true)) {
            for (view in viewsToFade.filterNotNull()) {
                val originalAlpha = view.alpha

                // Alpha is scaled from its current value: halved on down and doubled on up or
                // cancel, for example 1.0 to 0.5 and back to 1.0.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        view.alpha = originalAlpha / 2
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        view.alpha = originalAlpha * 2
                    }
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the view's normal click handling still
        // receives it.
        false
    }
}

fun View.setEnabledAndAlpha(b: Boolean) {
    isEnabled = b
    setEnabledAlpha(b)
}

/**
 * Disabled views are drawn at half opacity and enabled ones at full opacity.
 */
fun View.setEnabledAlpha(b: Boolean) {
    alpha = if (b) 1f else 0.5f
}


fun View.applyMovingState() {
    setBackgroundColor(ContextCompat.getColor(context, R.color.touch_highlight_color))
    this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
}

fun View.applySelectableBackground() {
    val outValue = TypedValue()
    context.theme
        .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    this.setBackgroundResource(outValue.resourceId)
}

fun View.applyBackgroundWithBottomBorder() {
    // Padding is saved first because setting a drawable background can replace the padding with
    // the drawable's own; it is restored afterwards.
    val paddingLeft = paddingLeft
    val paddingTop = paddingTop
    val paddingRight = paddingRight
    val paddingBottom = paddingBottom
    background =
        ContextCompat.getDrawable(context, R.drawable.bottom_border_background)
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun View.applyBackgroundColor(@ColorRes color: Int) {
    setBackgroundColor(ContextCompat.getColor(context, color))
}

fun View.revealWithAnimation(animationStartOffset: Long) {
    // An already visible view returns early, so the scale-in animation is not replayed.
    if (visibility == View.VISIBLE) return
    val animation = AnimationUtils.loadAnimation(context, R.anim.scale_in)
    animation.startOffset = animationStartOffset
    visibility = View.VISIBLE
    startAnimation(animation)
}

fun View.disableClick() {
    setOnClickListener(null)
    isClickable = false
}

fun View.showKeyboard() {
    // Focus is requested first because the input method is shown for the focused view.
    this.requestFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard(onlyWhenExplicit: Boolean = false) {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With onlyWhenExplicit set, HIDE_IMPLICIT_ONLY hides only a keyboard that was opened
    // implicitly.
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, if (onlyWhenExplicit) InputMethodManager.HIDE_IMPLICIT_ONLY else InputMethodManager.HIDE_NOT_ALWAYS)
}

fun View.isKeyboardVisible(): Boolean {
    val insets = ViewCompat.getRootWindowInsets(this)
    // When there are no root insets, for example on a detached view, the result is false.
    return insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
}
