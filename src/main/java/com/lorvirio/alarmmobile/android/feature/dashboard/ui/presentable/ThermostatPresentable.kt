/*
 * Wraps a ThermostatItem for the base device presentable, passing the resources, click behaviours
 * and editable flag from the params. The item's temperatureMode serves both as the device status
 * and as the key into the resources for the icons, status text and colours. Each lookup falls back
 * to 0 or an empty string when the resources or the tuple are missing. The other properties pass
 * the item's settings through for the screens that read them, and equality depends on the item
 * alone.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.model.thermostat.businessobject.FanMode
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * A thermostat on the thermostats card and its sheets: the item's state, its name, and its mode
 * (the device status) shown through the thermostat resources. It polls while a command sent to it
 * awaits its new state.
 */
class ThermostatPresentable(
    customerId: Int,
    private val uberPollingManager: UberPollingManager,
    item: ThermostatItem,
    params: PresentableParams
) : BaseDevicePresentable<ThermostatItem, BaseResourcesCollection<*>, Int>(
    item,
    params.resources,
    customerId,
    params.isClickable,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    params.isEditable
) {
    override fun getId(): Int = mItem.id

    /**
     * Either condition alone makes the thermostat count as polling, so it shows as polling as soon
     * as the item records a sent update command, even before the polling manager lists its id.
     */
    override fun isDevicePolling(): Boolean =
        mItem.updateCommandWasSent || uberPollingManager.pollingThermostatIds.contains(mItem.id)

    override fun isInMalfunction(): Boolean = mItem.isInMalfunction

    /**
     * Always true for a thermostat, whatever the item holds.
     */
    override fun supportsRemoteControl(): Boolean = true

    override fun getDeviceDescription(): String = mItem.description

    /**
     * The mode is also the status integer that the resource lookups below are keyed by.
     */
    override fun getDeviceStatus(): Int = mItem.temperatureMode

    /**
     * Each lookup calls getResTuple again with the current mode; a null resources collection or a
     * null tuple yields 0.
     */
    override fun getIcon(): Int = mResources?.getResTuple(mItem.temperatureMode)?.icon ?: 0

    override fun getIconHd(): Int = mResources?.getResTuple(mItem.temperatureMode)?.iconHd ?: 0

    /**
     * An empty string when no tuple exists for the mode, so the tile shows no status text.
     */
    override fun getDeviceStatusDescription(): CharSequence = mResources?.getResTuple(mItem.temperatureMode)?.str ?: ""

    override fun getDeviceStatusColor(): Int = mResources?.getResTuple(mItem.temperatureMode)?.color ?: 0

    override fun getDeviceStatusColorHd(): Int = mResources?.getResTuple(mItem.temperatureMode)?.colorHd ?: 0

    override fun getDialogFragment(action: Int, requestKey: String?): DialogFragment? = null

    override fun getPresentableType(): Int = 0

    /**
     * These properties read the item on each access and keep no values of their own.
     */
    val temperatureMode: Int get() = mItem.temperatureMode
    val programmingMode: Int get() = mItem.programmingMode
    val currentFanMode: Int get() = mItem.currentFanMode
    val acSetBack: Double get() = mItem.acSetBack
    val heaterSetBack: Double get() = mItem.heaterSetBack
    val forwardingAmbientTemperature: Double get() = mItem.forwardingAmbientTemperature
    val tempUnits: Int get() = mItem.tempUnits
    val minValidCoolTemp: Int get() = mItem.minValidCoolTemp
    val maxValidCoolTemp: Int get() = mItem.maxValidCoolTemp
    val minValidHeatTemp: Int get() = mItem.minValidHeatTemp
    val maxValidHeatTemp: Int get() = mItem.maxValidHeatTemp
    val autoSetpointBuffer: Double get() = mItem.autoSetpointBuffer
    val setpointStepValue: Double get() = mItem.setpointStepValue
    val supportsFanMode: Boolean get() = mItem.supportsFanMode
    val supportedFanModesList: ArrayList<Int> get() = mItem.supportedFanModesList
    val supportedFanModeAndDurationList: List<FanMode> get() = mItem.supportedFanModeAndDurationList
    val supportedTemperatureModeList: List<Int> get() = mItem.supportedTemperatureModeList
    val supportsSchedules: Boolean get() = mItem.supportsSchedules
    val needsSetup: Boolean get() = mItem.needsSetup
    val troubleConditionType: Int get() = mItem.troubleConditionType
    val selectedRemoteTemperatureSensorIdsList: List<Int> get() = mItem.selectedRemoteTemperatureSensorIdsList
    val eventTransparencyList: List<ThermostatEventTransparencyItem> get() = mItem.eventTransparencyList

    fun supportsRemoteTempSensorPairing(): Boolean = mItem.supportsRemoteTempSensorPairing

    /**
     * Two presentables are equal when their items are equal, whatever their resources, params or
     * customer id; hashCode uses the item's hash, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is ThermostatPresentable && other.mItem == mItem

    override fun hashCode(): Int = mItem.hashCode()
}
