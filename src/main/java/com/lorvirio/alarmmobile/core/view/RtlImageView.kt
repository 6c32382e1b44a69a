package com.lorvirio.alarmmobile.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image (an arrow, a chevron) that points the other way in right-to-left layouts.
 */
class RtlImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        scaleX = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
    }
}
