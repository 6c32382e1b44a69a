package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.R

/**
 * Draws a one-pixel divider line below each row of a vertical list.
 */
open class ListDividerDecorator(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.ds_ui_divider)
        strokeWidth = context.resources.displayMetrics.density
    }

    /**
     * Whether the row at [position] of [itemCount] gets a line below it.
     */
    protected open fun hasDivider(position: Int, itemCount: Int): Boolean = true

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !hasDivider(position, itemCount)) continue
            val y = child.bottom + child.translationY
            canvas.drawLine(parent.paddingLeft.toFloat(), y, (parent.width - parent.paddingRight).toFloat(), y, paint)
        }
    }
}

/**
 * A [ListDividerDecorator] that leaves the last row without a line.
 */
class ListDividerNoLineAtLastItemDecorator(context: Context) : ListDividerDecorator(context) {
    override fun hasDivider(position: Int, itemCount: Int): Boolean = position < itemCount - 1
}
