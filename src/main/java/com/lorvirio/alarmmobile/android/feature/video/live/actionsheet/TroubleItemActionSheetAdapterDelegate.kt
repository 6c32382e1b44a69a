/*
 * Renders TroubleItemActionSheetItem rows for an AdapterDelegate-based adapter, building each row
 * in code rather than from a layout: a vertical LinearLayout holding two TextViews.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows a [TroubleItemActionSheetItem] as the sheet's content: its title over its description.
 */
class TroubleItemActionSheetAdapterDelegate :
    AdapterDelegate<TroubleItemActionSheetItem, TroubleItemActionSheetAdapterDelegate.ViewHolder>(TroubleItemActionSheetItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The TextViews are added in order, so the title sits above the description.
        return ViewHolder(layout, TextView(parent.context).also(layout::addView), TextView(parent.context).also(layout::addView))
    }

    override fun bindViewHolder(model: TroubleItemActionSheetItem, viewHolder: ViewHolder) {
        viewHolder.title.text = model.title
        viewHolder.description.text = model.description
    }

    /**
     * Identity is the title alone: two items with the same title count as one item whose contents
     * changed.
     */
    override fun areItemsTheSame(oldItem: TroubleItemActionSheetItem, newItem: TroubleItemActionSheetItem) =
        oldItem.title == newItem.title

    /**
     * Data class equality compares all four fields, so a new icon or colour counts as a change
     * even though binding shows only the two texts.
     */
    override fun areContentsTheSame(oldItem: TroubleItemActionSheetItem, newItem: TroubleItemActionSheetItem) =
        oldItem == newItem

    class ViewHolder(view: LinearLayout, val title: TextView, val description: TextView) : RecyclerView.ViewHolder(view)
}
