/*
 * Turns a CreateQuickFilterSwitchModel into a list row by reusing the timeline item layout. The
 * title shows the model's text with its icon at the start edge, and the subtitle is hidden. The
 * diff callbacks compare whole models.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** A switched-on option row of the "create quick filter" sheet: its icon before its name. */
class CreateQuickFilterSwitchAdapterDelegate :
    AdapterDelegate<CreateQuickFilterSwitchModel, RecyclerView.ViewHolder>(CreateQuickFilterSwitchModel::class.java) {

    /**
     * The holder is an anonymous subclass with no fields, so bindViewHolder looks up its views by
     * id on every bind.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.activity_history_timeline_item, parent, false)
    ) {}

    override fun bindViewHolder(model: CreateQuickFilterSwitchModel, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_title).apply {
            setText(model.text)
            // The icon goes only at the start edge, which is left in left-to-right layouts and
            // right in right-to-left ones. A 0 puts no drawable at the top, end and bottom.
            setCompoundDrawablesRelativeWithIntrinsicBounds(model.icon, 0, 0, 0)
        }
        // The layout has a subtitle view that this row never fills, so it is hidden again on every
        // bind.
        viewHolder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_subtitle).isVisible = false
    }

    /**
     * A model with a changed icon or text counts as a different item, so the diff removes the old
     * row and inserts a new one instead of updating it.
     */
    override fun areItemsTheSame(oldItem: CreateQuickFilterSwitchModel, newItem: CreateQuickFilterSwitchModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: CreateQuickFilterSwitchModel, newItem: CreateQuickFilterSwitchModel) = oldItem == newItem
}
