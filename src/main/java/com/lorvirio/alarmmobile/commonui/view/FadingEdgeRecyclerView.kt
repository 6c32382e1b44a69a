package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose top and bottom edges fade out while there is more to scroll.
 */
class FadingEdgeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    init {
        isVerticalFadingEdgeEnabled = true
    }
}
