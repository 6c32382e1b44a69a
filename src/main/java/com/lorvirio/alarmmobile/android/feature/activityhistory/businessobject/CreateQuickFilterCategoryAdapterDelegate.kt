/*
 * Shows a category of the create-quick-filter sheet in the timeline item layout: the label as the
 * title and the checked count as the subtitle, with the count hidden at zero.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** A category row of the "create quick filter" sheet: its name and, when any, the number checked. */
class CreateQuickFilterCategoryAdapterDelegate :
    AdapterDelegate<CreateQuickFilterCategoryModel, RecyclerView.ViewHolder>(CreateQuickFilterCategoryModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.activity_history_timeline_item, parent, false)
    ) {}

    override fun bindViewHolder(model: CreateQuickFilterCategoryModel, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_title).text = model.label
        viewHolder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_subtitle).apply {
            text = model.filterCount.toString()
            // A count of 0 hides the subtitle, so a category with nothing checked shows only its
            // label; a count of 3 shows "3".
            isVisible = model.filterCount > 0
        }
    }

    /**
     * Rows match by label, so two categories with the same label are treated as one row.
     */
    override fun areItemsTheSame(oldItem: CreateQuickFilterCategoryModel, newItem: CreateQuickFilterCategoryModel) = oldItem.label == newItem.label

    /**
     * Data class equality compares the label and the count, so a change in the count rebinds the
     * row.
     */
    override fun areContentsTheSame(oldItem: CreateQuickFilterCategoryModel, newItem: CreateQuickFilterCategoryModel) = oldItem == newItem
}
