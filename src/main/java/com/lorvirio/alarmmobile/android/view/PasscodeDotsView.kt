/*
 * Builds PASSCODE_LENGTH dot views once, at construction, and repaints them whenever the filled
 * count changes. The keypad reads the same constant, so both agree on the passcode size.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.commonui.R

/**
 * A row of dots, one per passcode digit, filled as digits are typed.
 */
class PasscodeDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val dots: List<View>

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val size = (14 * resources.displayMetrics.density).toInt()
        val margin = (10 * resources.displayMetrics.density).toInt()
        // Dots are 14dp squares with 10dp margins on every side, and each one is added to the
        // layout as it is created.
        dots = List(PASSCODE_LENGTH) {
            View(context).also { dot ->
                addView(dot, LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) })
            }
        }
        // This must run after dots is assigned, because painting iterates over it. It starts with
        // every dot empty.
        resetPasscodeDots()
    }

    /**
     * Fills the first [filledCount] dots and empties the rest.
     */
    fun updatePasscodeDots(filledCount: Int) {
        val accent = ContextCompat.getColor(context, R.color.branding_accent)
        val outline = ContextCompat.getColor(context, R.color.gray_60)
        // Counts outside 0..4 need no clamping: 0 or less leaves all dots empty and 4 or more
        // fills all of them, while 2 fills indexes 0 and 1. Empty dots keep a gray outline and a
        // transparent fill (colour 0).
        dots.forEachIndexed { index, dot ->
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke((2 * resources.displayMetrics.density).toInt(), if (index < filledCount) accent else outline)
                setColor(if (index < filledCount) accent else 0)
            }
            dot.isActivated = index < filledCount
        }
    }

    fun resetPasscodeDots() = updatePasscodeDots(0)

    companion object {
        const val PASSCODE_LENGTH = 4
    }
}
