/*
 * Shows device rows using a SimpleDeviceView in its action-sheet style; the diff matches rows by
 * device id and rebinds every matched row.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows an [ActionSheetSimpleDeviceModel] as a device row: icon, name and state.
 */
class SimpleDeviceAdapterDelegate :
    AdapterDelegate<ActionSheetSimpleDeviceModel, SimpleDeviceAdapterDelegate.ViewHolder>(ActionSheetSimpleDeviceModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(SimpleDeviceView(parent.context, SimpleDeviceView.ViewStyle.ACTION_SHEET).apply {
            // The row spans the full width of the list and is as tall as its content.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun bindViewHolder(model: ActionSheetSimpleDeviceModel, viewHolder: ViewHolder) {
        viewHolder.deviceView.bind(model.presentable)
    }

    /**
     * The same device is the same row, whatever state it shows.
     */
    override fun areItemsTheSame(oldItem: ActionSheetSimpleDeviceModel, newItem: ActionSheetSimpleDeviceModel) =
        oldItem.presentable.id == newItem.presentable.id

    /**
     * Always false, so each refresh rebinds every device row and its shown state is never stale,
     * whatever the presentable's equality says.
     */
    override fun areContentsTheSame(oldItem: ActionSheetSimpleDeviceModel, newItem: ActionSheetSimpleDeviceModel) = false

    class ViewHolder(val deviceView: SimpleDeviceView) : RecyclerView.ViewHolder(deviceView)
}
