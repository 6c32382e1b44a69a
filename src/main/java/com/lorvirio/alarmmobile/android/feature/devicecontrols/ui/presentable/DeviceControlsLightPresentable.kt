/*
 * Adapts a light item into a multi-state presentable for device controls. Its status text comes
 * from the base class unless the light both supports dimming and is on. In that case the
 * seekbar_label format, read once from the context at construction, is filled with the light
 * level. The tile reports the item status as its desired state, no polling ids, no dialog and
 * presentable type 1.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * A light's device-controls tile: its state from the resources, or the level of a dimmer that is
 * on, as the dashboard's light tile shows it.
 */
class DeviceControlsLightPresentable(
    customerId: Int,
    uberPollingManager: UberPollingManager,
    item: LightItem,
    context: Context,
    params: PresentableParams
) : MultiStateItemPresentable<LightItem, BaseResourcesCollection<*>>(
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
     * Resolved once here, so the Context is not kept after construction.
     */
    private val dimmerPercentage: String = context.getString(R.string.seekbar_label)

    /**
     * The desired state is the item's current status, unlike the gate, garage and lock tiles,
     * which return null.
     */
    override fun getDesiredState(): Int = mItem.itemStatus

    override fun getPollingIds(): Set<Int> = HashSet()

    /**
     * Both conditions must hold: a dimmer that is off, or an undimmable light that is on, falls
     * through to the base text.
     */
    override fun getDeviceStatusDescription(): CharSequence =
        if (mItem.supportsDimming && mItem.lightOnState) {
            // String.format uses the default locale and fills the label with the light's level.
            String.format(dimmerPercentage, mItem.lightLevel)
        } else {
            super.getDeviceStatusDescription()
        }

    override fun getDialogFragment(action: Int, requestKey: String?): DialogFragment? = null

    /**
     * Type 1 sets the light apart from the other tiles shown here, which return 0.
     */
    override fun getPresentableType(): Int = 1
}
