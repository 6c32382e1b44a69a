/*
 * Shows the camera-linking button row as a plain Button built in code. The button is full width
 * and as tall as its text, and each bind sets the model's title and click listener on it.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetLinkButtonModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** The "manage camera linking" button row. */
class AssociateDeviceActionSheetLinkButtonDelegate :
    AdapterDelegate<AssociateDeviceActionSheetLinkButtonModel, RecyclerView.ViewHolder>(AssociateDeviceActionSheetLinkButtonModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        Button(parent.context).apply {
            // RecyclerView.LayoutParams are set here because the button is built without a parent
            // to inflate against; MATCH_PARENT makes it span the sheet.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {}

    override fun bindViewHolder(model: AssociateDeviceActionSheetLinkButtonModel, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder.itemView as Button).apply {
            text = model.title
            setOnClickListener(model.onClickListener)
        }
    }

    /**
     * Always true, so the diff treats any two button models as the same row.
     */
    override fun areItemsTheSame(oldItem: AssociateDeviceActionSheetLinkButtonModel, newItem: AssociateDeviceActionSheetLinkButtonModel) = true

    /**
     * Only a title change counts as new content, so a model that differs only in its listener is
     * not rebound.
     */
    override fun areContentsTheSame(oldItem: AssociateDeviceActionSheetLinkButtonModel, newItem: AssociateDeviceActionSheetLinkButtonModel) =
        oldItem.title == newItem.title
}
