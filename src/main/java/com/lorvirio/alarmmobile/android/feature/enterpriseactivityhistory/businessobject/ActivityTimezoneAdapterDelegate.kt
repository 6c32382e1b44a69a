/*
 * Adapter delegate for selectable time zone rows in activity history. It creates and binds
 * ActivityTimezoneViewHolder rows, passing the add/remove callback on to each holder. It tells the
 * list diff when rows match, and it turns off drag, drop and swipe handling.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryTimezoneBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveAdapterDelegate
import com.lorvirio.alarmmobile.util.StringResourcesProvider

class ActivityTimezoneAdapterDelegate(
    private val stringResourcesProvider: StringResourcesProvider?,
    private val addRemoveItemCallback: (ActivityTimezonePresentable) -> Unit) :
    AddRemoveAdapterDelegate<ActivityTimezonePresentable, ActivityTimezoneViewHolder>(
        ActivityTimezonePresentable::class.java
    ) {
    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches views
     * itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            ActivityHistoryTimezoneBinding.inflate(layoutInflater, parent, false)
        return ActivityTimezoneViewHolder(
            binding,
            addRemoveItemCallback,
            stringResourcesProvider
        )
    }

    override fun bindViewHolder(
        model: ActivityTimezonePresentable,
        viewHolder: ActivityTimezoneViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areContentsTheSame(
        oldItem: ActivityTimezonePresentable,
        newItem: ActivityTimezonePresentable
    ): Boolean {
        // Relies on the presentable's equals, so any field that differs counts as changed content.
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: ActivityTimezonePresentable,
        newItem: ActivityTimezonePresentable
    ): Boolean {
        // Selection state is part of identity, so after a toggle the diff sees a different item
        // instead of a changed one.
        return oldItem.timeZoneId == newItem.timeZoneId && oldItem.isSelected == newItem.isSelected
    }

    /**
     * Rows cannot be dragged or dropped; this list only toggles selection.
     */
    override fun canDrag(item: ActivityTimezonePresentable): Boolean = false

    override fun canDrop(item: ActivityTimezonePresentable): Boolean = false

    override fun isItemSelected(item: ActivityTimezonePresentable): Boolean {
        return item.isSelected
    }

    override fun onItemSelected(viewHolder: ActivityTimezoneViewHolder) {
        viewHolder.onItemSelected()
    }

    override fun onItemClear(viewHolder: ActivityTimezoneViewHolder) {
        viewHolder.onItemClear()
    }

    /**
     * Swiping a row does nothing.
     */
    override fun onSwipeToLeftItemCompleted(item: ActivityTimezonePresentable) {}
}
