/*
 * Shows a filter section title. The header layout is inflated and the model's string resource is
 * set on its root text view.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** A section title row of the activity filters. */
class CategoryHeaderAdapterDelegate :
    AdapterDelegate<CategoryHeaderModel, RecyclerView.ViewHolder>(CategoryHeaderModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.activity_filter_category_header_item, parent, false)
    ) {}

    /**
     * The cast needs the inflated layout's root to be a TextView; any other root throws at bind.
     */
    override fun bindViewHolder(model: CategoryHeaderModel, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder.itemView as TextView).setText(model.stringId)
    }

    /**
     * The model holds only the string id, so equal ids mean the same row with the same contents.
     */
    override fun areItemsTheSame(oldItem: CategoryHeaderModel, newItem: CategoryHeaderModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: CategoryHeaderModel, newItem: CategoryHeaderModel) = oldItem == newItem
}
