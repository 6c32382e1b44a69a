/*
 * Builds and binds the rows of a thermostat setting sheet for a delegating RecyclerView adapter.
 * Each row is a single TextView created in code, with the choice's icon drawn at its start. The
 * view holder shows selection by setting the row's selected state and its background. Rows count
 * as the same item when their settingId matches, and as unchanged when the whole data class is
 * equal.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * A row of a thermostat setting sheet: the choice's icon and name, highlighted while selected.
 */
class ThermostatActionSheetAdapterDelegate :
    AdapterDelegate<ThermostatActionSheetSettingRowItemModel, ThermostatActionSheetAdapterDelegate.ViewHolder>(
        ThermostatActionSheetSettingRowItemModel::class.java
    ) {

    /**
     * The row fills the width and wraps its height. The same dimension pads all four sides and
     * separates the icon from the text.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.thermostat_action_sheet_row_padding)
        val padding = resources.getDimensionPixelSize(R.dimen.thermostat_action_sheet_row_padding)
        setPadding(padding, padding, padding, padding)
    })

    override fun bindViewHolder(model: ThermostatActionSheetSettingRowItemModel, viewHolder: ViewHolder) {
        viewHolder.row.text = model.name
        // The icon goes in the relative start slot, so it sits on the left in left-to-right
        // layouts and on the right in right-to-left ones; 0 leaves the other sides empty.
        viewHolder.row.setCompoundDrawablesRelativeWithIntrinsicBounds(model.icon, 0, 0, 0)
    }

    /**
     * Rows that set the same value are the same item even if their name or icon changed, so the
     * adapter treats such a change as a content update.
     */
    override fun areItemsTheSame(oldItem: ThermostatActionSheetSettingRowItemModel, newItem: ThermostatActionSheetSettingRowItemModel) =
        oldItem.settingId == newItem.settingId

    override fun areContentsTheSame(oldItem: ThermostatActionSheetSettingRowItemModel, newItem: ThermostatActionSheetSettingRowItemModel) =
        oldItem == newItem

    class ViewHolder(val row: TextView) : RecyclerView.ViewHolder(row), SelectableItemViewHolder {
        override fun updateSelection(select: Boolean) {
            row.isSelected = select
            // Unselected rows get a transparent background, so a recycled holder drops an earlier
            // highlight.
            row.setBackgroundResource(if (select) R.color.thermostat_action_sheet_selected_row else android.R.color.transparent)
        }
    }
}
