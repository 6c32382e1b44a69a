/*
 * Binds the camera rows of the camera-link sheet into the shared timeline item layout. Only the
 * title line is used, filled with the camera name, and a tap goes to the model's listener. List
 * diffing matches rows by camera name.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetCameraItemModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** A camera row: its name; a tap goes to the model's listener. */
class AssociateDeviceActionSheetCameraItemDelegate :
    AdapterDelegate<AssociateDeviceActionSheetCameraItemModel, RecyclerView.ViewHolder>(AssociateDeviceActionSheetCameraItemModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.activity_history_timeline_item, parent, false)
    ) {}

    override fun bindViewHolder(model: AssociateDeviceActionSheetCameraItemModel, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_title).text = model.cameraName
        // The timeline layout's subtitle is hidden because a camera row has only a name.
        viewHolder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_subtitle).isVisible = false
        // Set again on every bind, so a recycled view calls the current model's listener and not
        // the one from the row it showed before.
        viewHolder.itemView.setOnClickListener { model.clickListener() }
    }

    /**
     * Two cameras with the same name count as the same row.
     */
    override fun areItemsTheSame(oldItem: AssociateDeviceActionSheetCameraItemModel, newItem: AssociateDeviceActionSheetCameraItemModel) =
        oldItem.cameraName == newItem.cameraName

    /**
     * Always false, so a matching row is rebound on every update, which also refreshes its click
     * listener.
     */
    override fun areContentsTheSame(oldItem: AssociateDeviceActionSheetCameraItemModel, newItem: AssociateDeviceActionSheetCameraItemModel) = false
}
