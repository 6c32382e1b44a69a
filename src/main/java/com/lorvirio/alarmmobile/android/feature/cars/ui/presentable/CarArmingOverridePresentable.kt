/*
 * Adapts a CarItem to BaseDevicePresentable to show a car's arming state. The constructor passes
 * the PresentableParams fields on to the base class. resTuple is looked up once, while the object
 * is built, from deviceStatus, which is the numeric value of item.armingState. Every icon, color
 * and status-text getter then reads from that tuple.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class CarArmingOverridePresentable(
    id: Int,
    item: CarItem,
    private val params: PresentableParams
) : BaseDevicePresentable<CarItem, BaseResourcesCollection<*>, Int>(
    item,
    params.resources,
    id,
    params.isClickable,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    params.isEditable
) {
    /**
     * Runs after the base constructor, so item and mResources are already set when the
     * getDeviceStatus override below is called.
     */
    private val resTuple: ResTuple = mResources.getResTuple(deviceStatus)

    /**
     * Returns the car's own id, not the id given to the constructor, which goes only to the base
     * class.
     */
    override fun getId() = item.id

    override fun getIcon() = resTuple.icon

    override fun getIconHd() = resTuple.iconHd

    override fun getDeviceStatusColor() = resTuple.color

    override fun getDeviceStatusColorHd() = resTuple.colorHd

    override fun getDeviceDescription(): CharSequence = item.name

    override fun getDeviceStatusDescription(): CharSequence = resTuple.str

    override fun getDeviceStatusDescriptionColor() = resTuple.colorText

    override fun getPresentableType() = 1

    override fun getDeviceStatus(): Int = item.armingState.value

    fun getArmingState(): CarArmingStateEnum = item.armingState

    /**
     * Always null, so this presentable offers no dialog.
     */
    override fun getDialogFragment(requestCode: Int, tag: String?): DialogFragment? = null
}
