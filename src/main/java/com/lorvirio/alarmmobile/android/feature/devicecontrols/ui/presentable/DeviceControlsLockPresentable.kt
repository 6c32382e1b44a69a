/*
 * Adapts a lock item into a multi-state presentable for device controls, forwarding the params'
 * behaviours, resources and editable flag to the base class; unlike the gate and garage tiles, it
 * passes no checked flag. The tile is named by the lock's description and reports no desired
 * state, no polling ids, no dialog and presentable type 0.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * A lock's device-controls tile: its name and its state from the resources.
 */
class DeviceControlsLockPresentable(
    customerId: Int,
    uberPollingManager: UberPollingManager,
    item: LockItem,
    params: PresentableParams
) : MultiStateItemPresentable<LockItem, BaseResourcesCollection<*>>(
    customerId,
    params.isClickable,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    item,
    params.resources,
    params.isEditable
) {

    /**
     * No target state is reported; the return is always null.
     */
    override fun getDesiredState(): Int? = null

    /**
     * A new empty set on each call, so no ids are given for polling this lock.
     */
    override fun getPollingIds(): Set<Int> = HashSet()

    override fun getDeviceDescription(): String = mItem.description

    override fun getDialogFragment(action: Int, requestKey: String?): DialogFragment? = null

    override fun getPresentableType(): Int = 0
}
