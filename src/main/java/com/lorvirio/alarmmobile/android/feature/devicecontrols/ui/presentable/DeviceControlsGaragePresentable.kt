package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * A garage door's device-controls tile: its name and its state from the resources.
 */
class DeviceControlsGaragePresentable(
    customerId: Int,
    uberPollingManager: UberPollingManager,
    item: GarageDoorItem,
    params: PresentableParams
) : OpenCloseDevicePresentable<GarageDoorItem, BaseResourcesCollection<*>>(
    customerId,
    params.isClickable,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    item,
    params.resources,
    params.isChecked,
    params.isEditable
) {

    override fun getDesiredState(): Int? = null

    override fun getPollingIds(): Set<Int> = HashSet()

    override fun getDeviceDescription(): CharSequence = mItem.description

    override fun getDialogFragment(action: Int, requestKey: String?): DialogFragment? = null

    override fun getPresentableType(): Int = 0
}
