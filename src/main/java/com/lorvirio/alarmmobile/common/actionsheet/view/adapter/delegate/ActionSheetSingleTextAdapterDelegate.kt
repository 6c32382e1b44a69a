/*
 * Binds a string-resource row to a single TextView: createViewHolder inflates a layout whose root
 * must be a TextView, and bindViewHolder sets the resource on it.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSingleTextModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows an [ActionSheetSingleTextModel] as a line of text.
 */
class ActionSheetSingleTextAdapterDelegate :
    AdapterDelegate<ActionSheetSingleTextModel, ActionSheetSingleTextAdapterDelegate.ViewHolder>(ActionSheetSingleTextModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.action_sheet_single_text_item, parent, false) as TextView)

    override fun bindViewHolder(model: ActionSheetSingleTextModel, viewHolder: ViewHolder) {
        viewHolder.text.setText(model.textRes)
    }

    /**
     * Data-class equality compares only textRes, so two rows with the same text are one item to
     * the diff and never differ in content.
     */
    override fun areItemsTheSame(oldItem: ActionSheetSingleTextModel, newItem: ActionSheetSingleTextModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ActionSheetSingleTextModel, newItem: ActionSheetSingleTextModel) = oldItem == newItem

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
