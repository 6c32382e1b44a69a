package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * A partition of the security system, as the security card's pages and the security action sheet
 * show it: its name, and its arming state (the ArmingStateEnum value) with the icon, colours and
 * text the arming resources give that state. While an arming command for the partition is
 * polled, the state text says so. The partition is named by [greeting] when one is given, else
 * as the security system, or by its number when the system has several partitions.
 */
open class PartitionPresentable(
    customerId: Int,
    isClickable: Boolean,
    private val uberPollingManager: UberPollingManager,
    item: ArmingStateItem?,
    greeting: String?,
    resources: BaseResourcesCollection<*>?,
    numberOfPartitions: Int,
    context: Context?,
) : BaseDevicePresentable<ArmingStateItem, BaseResourcesCollection<*>, Int>(
    item, resources, customerId, isClickable, null, null, null, false
) {
    private val description: String = greeting ?: when {
        context == null || item == null -> ""
        numberOfPartitions > 1 -> context.getString(R.string.partition_description, item.id)
        else -> context.getString(R.string.accessibility_security_system)
    }

    /** A partition whose arming state the panel does not report. */
    val isHidden: Boolean
        get() = mItem.armingState == ArmingStateEnum.UNKNOWN

    val isPanelEbsCommunicator: Boolean
        get() = mItem.isPanelEbsCommunicator

    val armingStatesWithValidOptions: HashMap<ArmingStateEnum, HashMap<ArmingOptionEnum, Boolean>>
        get() = mItem.armingStatesWithValidOptions

    val armingStatesWithInvalidOptions: HashMap<ArmingStateEnum, HashSet<ArmingOptionEnum>>
        get() = mItem.armingStatesWithInvalidOptions

    private val tuple: ResTuple
        get() = mResources.getResTuple(deviceStatus)

    override fun getId(): Int = mItem.id

    override fun getDeviceStatus(): Int = mItem.armingState.value

    override fun isDevicePolling(): Boolean = uberPollingManager.pollingPartitionIds.contains(id)

    override fun getIcon(): Int = tuple.icon

    override fun getIconHd(): Int = tuple.iconHd

    override fun getDeviceStatusColor(): Int = tuple.color

    override fun getDeviceStatusColorHd(): Int = tuple.colorHd

    override fun getDeviceStatusDescriptionColor(): Int = tuple.colorText

    override fun getDeviceDescription(): String = description

    override fun getDeviceStatusDescription(): CharSequence =
        if (isDevicePolling) tuple.pollingStr else tuple.str

    override fun getContentDescription(): CharSequence = "$deviceDescription $deviceStatusDescription"

    override fun getDialogFragment(action: Int, requestKey: String?): DialogFragment? = null

    override fun getPresentableType(): Int = 0
}
