/*
 * Adapts a non-null ReaderItem into an open/close device presentable for Vimd intercom readers,
 * passing PresentableParams to the base constructor in the same order as the ButterflyMX variant.
 * Unlike that variant, it can open a ReaderDialogFragment, and it takes its polling ids from a
 * separate set on UberPollingManager.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.ReaderDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class VimdIntercomReaderPresentable(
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
    )
{
    override fun getDialogFragment(position: Int, viewMetricLocation: String): DialogFragment? {
        // Creates the dialog from the presentable's id and AdtDashboardFragment's canonical class
        // name, and passes position and viewMetricLocation through unchanged.
        return ReaderDialogFragment.newInstance(id, AdtDashboardFragment::class.java.canonicalName, position, viewMetricLocation)
    }

    override fun getPollingIds(): Set<Int> {
        // Wraps the ids in a new HashSet, so callers receive a set that is separate from the
        // manager's own collection.
        return HashSet(uberPollingManager.pollingBuzzOpenIntercomDeviceIds)
    }

    override fun getDesiredState(): Int {
        return 3523
    }

    override fun getPresentableType(): Int {
        return 7
    }
}
