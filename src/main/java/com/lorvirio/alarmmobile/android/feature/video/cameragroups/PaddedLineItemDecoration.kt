package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel line in [color] below each row whose view type is in [lineBelowTypes] and above
 * each row whose view type is in [lineAboveTypes], inset by the list's padding.
 */
class PaddedLineItemDecoration(
    @ColorInt color: Int,
    private val lineBelowTypes: Set<Int>,
    private val lineAboveTypes: Set<Int>,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        paint.strokeWidth = parent.resources.displayMetrics.density
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val type = adapter.getItemViewType(position)
            val left = parent.paddingLeft.toFloat()
            val right = (parent.width - parent.paddingRight).toFloat()
            if (type in lineBelowTypes) canvas.drawLine(left, child.bottom + child.translationY, right, child.bottom + child.translationY, paint)
            if (type in lineAboveTypes) canvas.drawLine(left, child.top + child.translationY, right, child.top + child.translationY, paint)
        }
    }
}
