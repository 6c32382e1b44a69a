/*
 * Adapts a possibly null ReaderItem into an open/close device presentable for ButterflyMX readers,
 * forwarding every PresentableParams field to the base constructor. It takes its description from
 * the item and reads the ids to poll from the shared UberPollingManager. It offers no dialog,
 * because getDialogFragment always returns null.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class ButterflyMXIntercomReaderPresentable(
    customerId: Int,
    private val uberPollingManager: UberPollingManager,
    item: ReaderItem?,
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
    params.isEditable) {

    override fun getDesiredState() = 123

    /**
     * A null item or a null description yields an empty string rather than null.
     */
    override fun getDeviceDescription(): CharSequence = mItem?.description.orEmpty()

    override fun getPollingIds(): Set<Int> {
        return uberPollingManager.pollingButterflyMXBuzzOpenReaderIds
    }

    override fun getDialogFragment(position: Int, viewMetricLocation: String): DialogFragment? {
        return null
    }

    override fun getPresentableType() = 0
}
