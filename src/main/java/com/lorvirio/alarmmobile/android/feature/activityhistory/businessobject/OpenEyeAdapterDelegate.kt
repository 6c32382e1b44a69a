/*
 * Adapts the single OpenEyeModel into a row. It inflates the row's view binding into an
 * OpenEyeViewHolder and hands both the model and the switch callback to that holder.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.ActivityFilterOpenEyeItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.OpenEyeViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** The "only show Open Eye events" row; a change of its switch goes to [onCheckedChanged]. */
class OpenEyeAdapterDelegate(private val onCheckedChanged: (Boolean) -> Unit) :
    AdapterDelegate<OpenEyeModel, OpenEyeViewHolder>(OpenEyeModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OpenEyeViewHolder(ActivityFilterOpenEyeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The callback is passed again on each bind, and the holder does the wiring.
     */
    override fun bindViewHolder(model: OpenEyeModel, viewHolder: OpenEyeViewHolder) = viewHolder.bind(model, onCheckedChanged)

    /** There is one such row. */
    override fun areItemsTheSame(oldItem: OpenEyeModel, newItem: OpenEyeModel) = true

    /**
     * Data class equality compares only isChecked. Because isChecked is a var, a change made on
     * the very instance held by both lists leaves old and new equal.
     */
    override fun areContentsTheSame(oldItem: OpenEyeModel, newItem: OpenEyeModel) = oldItem == newItem
}
