/*
 * Keeps one saved layout manager state, which saveState overwrites and restoreState applies. Each
 * addDecorations call adds one more divider decoration, so calling it twice on one list draws
 * every divider twice.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * Draws the dividers of a [VideoSettingsSectionAdapter] list and keeps its scroll position while its
 * view is gone.
 */
class VideoSettingsRecyclerHelper {

    private var savedState: Parcelable? = null

    fun addDecorations(recyclerView: RecyclerView) {
        val paint = Paint().apply { color = ContextCompat.getColor(recyclerView.context, CommonUiR.color.list_divider) }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // Draws nothing while the list's adapter is not a VideoSettingsSectionAdapter.
                val adapter = parent.adapter as? VideoSettingsSectionAdapter ?: return
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    // Children with no adapter position, such as ones being removed, are skipped.
                    val position = parent.getChildAdapterPosition(child)
                    if (position != RecyclerView.NO_POSITION && adapter.getItem(position).addDivider) {
                        // Draws a one pixel bar along the child's bottom edge, inside its bounds.
                        canvas.drawRect(child.left.toFloat(), child.bottom - 1f, child.right.toFloat(), child.bottom.toFloat(), paint)
                    }
                }
            }
        })
    }

    fun saveState(recyclerView: RecyclerView) {
        savedState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    fun restoreState(recyclerView: RecyclerView) {
        // Does nothing before the first saveState or when the layout manager gave no state; the
        // state is kept afterwards, so a second restore applies it again.
        savedState?.let { recyclerView.layoutManager?.onRestoreInstanceState(it) }
    }
}
