package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * An access control door: its name and its lock state from the reader resources; while an open
 * or close command for it is polled, it says so.
 */
class ReaderPresentable(
    customerId: Int,
    private val uberPollingManager: UberPollingManager,
    item: ReaderItem,
    params: PresentableParams
) : OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection<*>>(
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

    override fun getPollingIds(): Set<Int> = uberPollingManager.pollingReaderIds

    override fun getDeviceDescription(): CharSequence = mItem.description

    override fun getDialogFragment(action: Int, requestKey: String?): DialogFragment? = null

    override fun getPresentableType(): Int = 0
}
