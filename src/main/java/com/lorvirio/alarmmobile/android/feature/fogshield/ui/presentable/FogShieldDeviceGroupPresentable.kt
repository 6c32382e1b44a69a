/*
 * Wraps a FogShieldDeviceGroup as a multi-state item presentable. The constructor converts the
 * group with toMultiStateItem and unpacks the click, long-click, dialog, editable and resources
 * settings from PresentableParams. Polling ids and the desired state are read from the shared
 * UberPollingManager on each call and are not stored here.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroupMultiStateItem
import com.lorvirio.alarmmobile.android.feature.fogshield.model.toMultiStateItem
import com.lorvirio.alarmmobile.android.feature.fogshield.util.FogShieldDeviceGroupResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * Construction throws if params.resources is not a FogShieldDeviceGroupResourcesCollection,
 * because the cast to that type fails.
 */
class FogShieldDeviceGroupPresentable(
    customerId: Int,
    private val uberPollingManager: UberPollingManager,
    item: FogShieldDeviceGroup,
    params: PresentableParams
) :
    MultiStateItemPresentable<FogShieldDeviceGroupMultiStateItem, FogShieldDeviceGroupResourcesCollection>(
        customerId,
        params.isClickable,
        params.onClickBehavior,
        params.onLongClickBehavior,
        params.onDialogFinishedBehavior,
        item.toMultiStateItem(),
        params.resources as FogShieldDeviceGroupResourcesCollection,
        params.isEditable
    ) {

    /**
     * Returns the polling manager's own set, not a copy.
     */
    override fun getPollingIds(): MutableSet<Int> {
        return uberPollingManager.pollingFogShieldIds
    }

    /**
     * Looks up the desired state by this presentable's id.
     */
    override fun getDesiredState(): Int? {
        return uberPollingManager.getDesiredFogShieldState(id)
    }

    /**
     * No dialog is offered, whatever the type or desired state.
     */
    override fun getDialogFragment(type: Int, desiredState: String?): DialogFragment? {
        return null
    }

    override fun getPresentableType(): Int = 1
}
