/*
 * Builds and binds one SimpleDeviceView for each drone page in the control sheet's list, and
 * matches items by drone id.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows a drone's page header in the control sheet: its icon, name and state.
 */
class DronePresentableAdapterDelegate :
    AdapterDelegate<DronePresentable, DronePresentableAdapterDelegate.ViewHolder>(DronePresentable::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(SimpleDeviceView(parent.context, SimpleDeviceView.ViewStyle.ACTION_SHEET).apply {
            // The view is made in code rather than inflated into the parent, so it needs its own
            // RecyclerView layout params to fill the row's width.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun bindViewHolder(model: DronePresentable, viewHolder: ViewHolder) {
        viewHolder.deviceView.bind(model)
    }

    override fun areItemsTheSame(oldItem: DronePresentable, newItem: DronePresentable) = oldItem.id == newItem.id

    /**
     * Contents are never reported equal, so a drone that keeps its id is treated as changed and
     * bound again on each update.
     */
    override fun areContentsTheSame(oldItem: DronePresentable, newItem: DronePresentable) = false

    class ViewHolder(val deviceView: SimpleDeviceView) : RecyclerView.ViewHolder(deviceView)
}
