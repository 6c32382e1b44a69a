/*
 * Shows an indeterminate progress bar row while a link request is under way. The model carries no
 * data, so the view is built once in code, and binding and diffing have nothing to compare.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetProgressBarModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** The progress row shown while a link request is under way. */
class AssociateDeviceActionSheetProgressBarDelegate :
    AdapterDelegate<AssociateDeviceActionSheetProgressBarModel, RecyclerView.ViewHolder>(AssociateDeviceActionSheetProgressBarModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        ProgressBar(parent.context).apply {
            // Indeterminate because no progress amount is known; the bar spins until the row
            // leaves the list.
            isIndeterminate = true
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {}

    /**
     * Nothing to bind, because the model has no fields.
     */
    override fun bindViewHolder(model: AssociateDeviceActionSheetProgressBarModel, viewHolder: RecyclerView.ViewHolder) = Unit

    /**
     * Any two progress models are the same row with the same contents, so an update never rebinds
     * the row.
     */
    override fun areItemsTheSame(oldItem: AssociateDeviceActionSheetProgressBarModel, newItem: AssociateDeviceActionSheetProgressBarModel) = true

    override fun areContentsTheSame(oldItem: AssociateDeviceActionSheetProgressBarModel, newItem: AssociateDeviceActionSheetProgressBarModel) = true
}
