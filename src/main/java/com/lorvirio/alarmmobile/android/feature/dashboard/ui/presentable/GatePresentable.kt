/*
 * Adapts a gate item into an open/close presentable whose constructor forwards the click,
 * long-click and dialog behaviours, resources and checked and editable flags from the params to
 * the base class. The overrides and properties then read the gate item, while the tile reports no
 * desired state, an empty set of polling ids, no dialog and presentable type 0.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * A gate's dashboard tile: its name and its state from the resources.
 */
class GatePresentable(
    customerId: Int,
    uberPollingManager: UberPollingManager,
    item: GateMultiStateItem,
    params: PresentableParams
) : OpenCloseDevicePresentable<GateMultiStateItem, BaseResourcesCollection<*>>(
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

    /**
     * No target state is reported for a gate; this override returns null on every call.
     */
    override fun getDesiredState(): Int? = null

    /** Gate commands are not polled by gate. */
    override fun getPollingIds(): Set<Int> = HashSet()

    /**
     * The tile's name is the item's description text, returned as is, with no fallback when it is
     * empty.
     */
    override fun getDeviceDescription(): String = mItem.description

    /**
     * Read from the item on each access, not stored in this presentable.
     */
    val supportsRemoteClose: Boolean
        get() = mItem().supportsRemoteClose

    /**
     * Exposes the base class's isDevicePolling as a public property.
     */
    val isPolling: Boolean
        get() = isDevicePolling

    /** The gate's trouble condition, or null when it reports none. */
    val troubleItem: TroubleItem?
        get() = mItem().getTroubleItem()

    /**
     * No dialog is offered for any action or request key.
     */
    override fun getDialogFragment(action: Int, requestKey: String?): DialogFragment? = null

    /**
     * Type 0, as the garage, lock and thermostat tiles return; the light tile returns 1.
     */
    override fun getPresentableType(): Int = 0
}
