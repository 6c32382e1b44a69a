/*
 * Builds and fills the rows of the unknown garage state sheet entirely in code, without a layout
 * file. createViewHolder stacks the name, the state and a fixed explanation in a vertical
 * LinearLayout. bindViewHolder then fills only the two texts that change. The diff callbacks treat
 * rows with the same name text as the same item.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows an [UnknownGarageStateAdapterItem]: the door's name above the names of the doors it stands
 * for (hidden when blank), and why their state is unknown.
 */
class UnknownGarageStateAdapterDelegate :
    AdapterDelegate<UnknownGarageStateAdapterItem, UnknownGarageStateAdapterDelegate.ViewHolder>(UnknownGarageStateAdapterItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        // The row padding reuses a thermostat sheet dimension on all four sides.
        val padding = context.resources.getDimensionPixelSize(R.dimen.thermostat_action_sheet_row_padding)
        val name = TextView(context)
        val state = TextView(context)
        // The explanation is set once when the row is created and is never rebound, so every row
        // shows the same text.
        val explanation = TextView(context).apply { setText(R.string.unknown_garage_door_action_sheet_explanation) }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            // The children are added in this order, which is their order from top to bottom.
            listOf(name, state, explanation).forEach { addView(it) }
        }
        // The holder keeps only name and state, since those are the only views bindViewHolder
        // changes.
        return ViewHolder(row, name, state)
    }

    override fun bindViewHolder(model: UnknownGarageStateAdapterItem, viewHolder: ViewHolder) {
        viewHolder.name.text = model.deviceNameText
        viewHolder.state.text = model.deviceStateText
        // Blank means empty or whitespace only; GONE removes the view from the layout, so no empty
        // gap is left.
        viewHolder.state.visibility = if (model.deviceStateText.isBlank()) ViewGroup.GONE else ViewGroup.VISIBLE
    }

    /**
     * Two items with the same name text count as the same row even when their state text differs.
     */
    override fun areItemsTheSame(oldItem: UnknownGarageStateAdapterItem, newItem: UnknownGarageStateAdapterItem) =
        oldItem.deviceNameText == newItem.deviceNameText

    /**
     * Data class equality compares both texts, so a change in either one causes a rebind.
     */
    override fun areContentsTheSame(oldItem: UnknownGarageStateAdapterItem, newItem: UnknownGarageStateAdapterItem) = oldItem == newItem

    class ViewHolder(row: LinearLayout, val name: TextView, val state: TextView) : RecyclerView.ViewHolder(row)
}
