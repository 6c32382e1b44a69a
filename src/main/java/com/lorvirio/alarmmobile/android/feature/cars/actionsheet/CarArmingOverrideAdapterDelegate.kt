/*
 * Fills the arming action sheet's list with cars, each shown as a full-width action-sheet device
 * row bound to its presentable. Items are matched by id, and a matched item counts as changed only
 * when its arming state differs.
 */
package com.lorvirio.alarmmobile.android.feature.cars.actionsheet

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.cars.ui.presentable.CarArmingOverridePresentable
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView

/**
 * Shows a car of the arming sheet as a device row: its arming icon, name and state.
 */
class CarArmingOverrideAdapterDelegate :
    AdapterDelegate<CarArmingOverridePresentable, CarArmingOverrideAdapterDelegate.ViewHolder>(CarArmingOverridePresentable::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(SimpleDeviceView(parent.context, SimpleDeviceView.ViewStyle.ACTION_SHEET).apply {
            // Sets full width and content height, so each row spans the sheet.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun bindViewHolder(model: CarArmingOverridePresentable, viewHolder: ViewHolder) {
        viewHolder.deviceView.bind(model)
    }

    /**
     * Cars are matched by id alone.
     */
    override fun areItemsTheSame(oldItem: CarArmingOverridePresentable, newItem: CarArmingOverridePresentable) = oldItem.id == newItem.id

    /**
     * Only the arming state is compared, so a matched car whose other fields differ counts as
     * unchanged.
     */
    override fun areContentsTheSame(oldItem: CarArmingOverridePresentable, newItem: CarArmingOverridePresentable) =
        oldItem.getArmingState() == newItem.getArmingState()

    class ViewHolder(val deviceView: SimpleDeviceView) : RecyclerView.ViewHolder(deviceView)
}
