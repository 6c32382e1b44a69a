/*
 * Binds CheckInRequestInfoItem rows in a list that is built from delegates. Each row shows the
 * check-in's formatted date and its description. Rows are matched by check-in id, and they are
 * rebound only when the items are not equal.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestInfoItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.formatCheckInDate
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInListItemBinding

/**
 * Shows the check-in of a check-in action sheet: its date and description.
 */
class CheckInRequestInfoItemAdapterDelegate :
    AdapterDelegate<CheckInRequestInfoItem, CheckInRequestInfoItemAdapterDelegate.ViewHolder>(CheckInRequestInfoItem::class.java) {

    /**
     * The parent gives the inflated row its layout params, and it is not attached because the
     * RecyclerView attaches it.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(SafetyButtonCheckInListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(model: CheckInRequestInfoItem, viewHolder: ViewHolder) {
        with(viewHolder.binding) {
            // A null date sets an empty string, so a recycled holder never keeps the previous
            // row's date.
            checkInItemDate.text = model.date?.let { root.context.formatCheckInDate(it) }.orEmpty()
            checkInItemDescription.text = model.description
        }
    }

    /**
     * Rows with the same check-in id count as the same row, so a changed description updates that
     * row instead of removing it and inserting a new one.
     */
    override fun areItemsTheSame(oldItem: CheckInRequestInfoItem, newItem: CheckInRequestInfoItem) =
        oldItem.checkInId == newItem.checkInId

    /**
     * The item's equals decides whether a row that matches by id still needs rebinding.
     */
    override fun areContentsTheSame(oldItem: CheckInRequestInfoItem, newItem: CheckInRequestInfoItem) = oldItem == newItem

    class ViewHolder(val binding: SafetyButtonCheckInListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
