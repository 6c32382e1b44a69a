package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A pager that turns the other way in right-to-left layouts.
 */
class AlarmRTLViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    init {
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) rotationY = 180f
    }
}
