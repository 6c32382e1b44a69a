/*
 * Wraps another row delegate to add single selection. Creating, binding and diffing go to
 * itemDelegate for the wrapped item, while this delegate adds the selection mark and the tap
 * handler. View holders must also implement SelectableItemViewHolder to show the mark.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.model.SelectableItem
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows the [SelectableItem]s of a single-selection sheet with [itemDelegate], marks the selected
 * one, and reports the position of a row the user taps to [onItemSelected].
 */
class SelectableItemAdapterDelegate<T, VH>(
    private val itemDelegate: AdapterDelegate<T, VH>,
    private val onItemSelected: (Int) -> Unit
) : AdapterDelegate<SelectableItem<T>, VH>(selectableItemClass())
        where VH : RecyclerView.ViewHolder, VH : SelectableItemViewHolder {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = itemDelegate.createViewHolder(parent)

    override fun bindViewHolder(model: SelectableItem<T>, viewHolder: VH) {
        itemDelegate.bindViewHolder(model.item, viewHolder)
        viewHolder.updateSelection(model.isSelected)
        viewHolder.itemView.setOnClickListener {
            // Read at click time, not bind time, so a row that has moved reports its current
            // position; NO_POSITION, seen while the row is being removed, is ignored.
            val position = viewHolder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemSelected(position)
        }
    }

    override fun areItemsTheSame(oldItem: SelectableItem<T>, newItem: SelectableItem<T>) =
        itemDelegate.areItemsTheSame(oldItem.item, newItem.item)

    /**
     * A change of selection alone counts as changed content, so the row is rebound and its mark
     * updated.
     */
    override fun areContentsTheSame(oldItem: SelectableItem<T>, newItem: SelectableItem<T>) =
        oldItem.isSelected == newItem.isSelected && itemDelegate.areContentsTheSame(oldItem.item, newItem.item)
}

/**
 * Erasure gives SelectableItem one class for every T, so the base gets the raw class through an
 * unchecked cast.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> selectableItemClass(): Class<out SelectableItem<T>> = SelectableItem::class.java as Class<out SelectableItem<T>>
