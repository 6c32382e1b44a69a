/*
 * Adapts a DroneUiModel to the base device presentable used for rows in the drone action sheet.
 * The constructor flags all come from PresentableParams, and the name, id and image URL come
 * straight from the drone. Status colour and text are looked up once in the resource collection by
 * the ordinal of the drone's status, and every status getter shares that result.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class DronePresentable(
    selectedCustomerId: Int,
    presentableParams: PresentableParams,
    private val droneItem: DroneUiModel,
) : BaseDevicePresentable<DroneUiModel, BaseResourcesCollection<*>, String>(
    droneItem, presentableParams.resources, selectedCustomerId, presentableParams.isClickable,
    presentableParams.onClickBehavior, presentableParams.onLongClickBehavior,
    presentableParams.onDialogFinishedBehavior, presentableParams.isEditable
) {

    /**
     * This is computed at construction, so a later change to droneItem.status is not reflected.
     * The ordinal is used as the lookup key, so the collection's entries must line up with the
     * order of the status enum.
     */
    private val resTuple: ResTuple = mResources.getResTuple(droneItem.status.ordinal)

    override fun getPresentableType(): Int = 1

    override fun getId(): Int = droneItem.deviceId

    override fun getIcon(): Int = R.drawable.icn_drone_image_placeholder

    override fun getIconHd(): Int = R.drawable.icn_drone_image_placeholder

    override fun getIconUrl(): String = droneItem.imageUrl

    override fun getDeviceStatusColor(): Int = resTuple.color

    override fun getDeviceStatusColorHd(): Int = resTuple.colorHd

    override fun getDeviceDescription(): CharSequence = droneItem.name

    override fun getDeviceStatusDescription(): CharSequence = resTuple.str

    override fun getDeviceStatusDescriptionColor(): Int = resTuple.colorText

    /**
     * Returns the same string as getDeviceStatusDescription.
     */
    override fun getDeviceStatus(): String? = resTuple.str

    override fun getDialogFragment(index: Int, lookupTag: String?): DialogFragment? {
        // No dialog implementation for DronePresentable.
        return null
    }
}
