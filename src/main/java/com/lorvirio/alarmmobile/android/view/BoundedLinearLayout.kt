/*
 * Narrows the width constraint before the normal LinearLayout measuring and leaves the height
 * untouched.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.math.min

/**
 * A linear layout no wider than 600dp, so its content stays readable on tablets.
 */
class BoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val maxWidth = (600 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The spec keeps its mode and only its size is lowered. At density 2.0 the cap is 1200px,
        // so a 1500px EXACTLY spec becomes 1200px EXACTLY, and sizes at or under the cap pass
        // through.
        val bounded = if (width > maxWidth) MeasureSpec.makeMeasureSpec(min(width, maxWidth), MeasureSpec.getMode(widthMeasureSpec)) else widthMeasureSpec
        super.onMeasure(bounded, heightMeasureSpec)
    }
}
