package com.lorvirio.alarmmobile.android.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.drone.common.util.DroneResourcesCollection
import com.lorvirio.alarmmobile.android.feature.fogshield.util.FogShieldDeviceGroupResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

/**
 * The icons, colours and state texts of the devices, per device state, as the device rows and
 * action sheets show them.
 */
object ItemResourceUtils {

    /** A car's alarm: armed or disarmed (by CarArmingStateEnum value). */
    @JvmStatic
    fun getCarArmingResources(context: Context?): BaseResourcesCollection<ResTuple> = object : BaseResourcesCollection<ResTuple>() {
        init {
            context?.let {
                putResTuple(CarArmingStateEnum.DISARMED.value, tuple(it, R.drawable.icn_car_disarmed, R.color.car_disarmed_state, R.string.car_disarmed_state))
                putResTuple(CarArmingStateEnum.ARMED.value, tuple(it, R.drawable.icn_car_armed, R.color.car_armed_state, R.string.car_armed_state))
            }
        }
    }

    private fun tuple(context: Context, icon: Int, color: Int, text: Int): ResTuple {
        val colorInt = context.getColor(color)
        return ResTuple(icon, icon, colorInt, context.getString(text), colorInt)
    }

    /**
     * A partition's arming states, by ArmingStateEnum value; a state being sent shows "Arming…" or
     * "Disarming…". A panel with an EBS communicator knows a single armed state, so away reads
     * "Armed".
     */
    @JvmStatic
    fun getArmingResources(context: Context?, isPanelEbsCommunicator: Boolean): ItemResourcesCollection =
        collection(context, 5, R.string.accessibility_security_system) { add ->
            add(ArmingStateEnum.UNKNOWN.value, GlyphConstants.SYSTEM_DISARMED, R.color.gray_60, R.string.arming_state_unknown, R.string.arming_state_unknown)
            add(ArmingStateEnum.DISARM.value, GlyphConstants.SYSTEM_DISARMED, R.color.system_disarmed, R.string.arming_state_disarmed, R.string.arming_state_disarming)
            add(ArmingStateEnum.ARM_STAY.value, GlyphConstants.SYSTEM_ARMED_STAY, R.color.system_armed_stay, R.string.arming_state_armed_stay, R.string.arming_state_arming)
            add(ArmingStateEnum.ARM_AWAY.value, GlyphConstants.SYSTEM_ARMED_AWAY, R.color.system_armed_away,
                if (isPanelEbsCommunicator) R.string.arming_state_armed else R.string.arming_state_armed_away, R.string.arming_state_arming)
            add(ArmingStateEnum.ARM_NIGHT.value, GlyphConstants.SYSTEM_ARMED_NIGHT, R.color.system_armed_night, R.string.arming_state_armed_night, R.string.arming_state_arming)
        }

    /** An access control door: 2 locked, 3 unlocked, others unknown. */
    @JvmStatic
    fun getReaderResources(context: Context?): ItemResourcesCollection =
        collection(context, 3, R.string.accessibility_reader) { add ->
            add(0, GlyphConstants.READER_CLOSED, R.color.gray_60, R.string.lock_unknown, R.string.lock_unknown)
            add(2, GlyphConstants.READER_CLOSED, R.color.adc_accent_green, R.string.lock_locked, R.string.lock_locked)
            add(3, GlyphConstants.READER_OPEN, R.color.adc_accent_red, R.string.lock_unlocked, R.string.lock_unlocked)
        }

    /** A lock: 2 locked; 3 and 1000000 unlocked; 13 malfunctioning; others unknown. */
    @JvmStatic
    fun getLockResources(context: Context?): ItemResourcesCollection =
        collection(context, 4, R.string.accessibility_lock) { add ->
            add(0, GlyphConstants.LOCK, R.color.gray_60, R.string.lock_unknown, R.string.lock_unknown)
            add(2, GlyphConstants.LOCK_LOCKED, R.color.adc_accent_green, R.string.lock_locked, R.string.lock_locked)
            add(3, GlyphConstants.LOCK_UNLOCKED, R.color.adc_accent_red, R.string.lock_unlocked, R.string.lock_unlocked)
            add(1000000, GlyphConstants.LOCK_UNLOCKED, R.color.adc_accent_red, R.string.lock_unlocked, R.string.lock_unlocked)
            add(13, GlyphConstants.LOCK, R.color.gray_60, R.string.lock_malfunction, R.string.lock_malfunction)
        }

    /** A gate: 2 closed, 3 open, 13 malfunctioning; 0, 1000001 and others unknown. */
    @JvmStatic
    fun getGateResources(context: Context?): ItemResourcesCollection =
        collection(context, 4, R.string.accessibility_gate) { add ->
            add(0, GlyphConstants.GATE_CLOSED, R.color.gray_60, R.string.garage_door_unknown, R.string.garage_door_unknown)
            add(2, GlyphConstants.GATE_CLOSED, R.color.adc_accent_green, R.string.garage_door_closed, R.string.garage_door_closing)
            add(3, GlyphConstants.GATE_OPEN, R.color.adc_accent_red, R.string.garage_door_open, R.string.garage_door_opening)
            add(13, GlyphConstants.GATE_CLOSED, R.color.gray_60, R.string.lock_malfunction, R.string.lock_malfunction)
            add(1000001, GlyphConstants.GATE_CLOSED, R.color.gray_60, R.string.garage_door_unknown, R.string.garage_door_unknown)
        }

    /** A fog shield device group. */
    @JvmStatic
    fun getFogShieldResources(context: Context?): FogShieldDeviceGroupResourcesCollection = FogShieldDeviceGroupResourcesCollection(context)

    /** A drone, by its state's ordinal. */
    @JvmStatic
    fun getDroneResources(context: Context?): DroneResourcesCollection = DroneResourcesCollection(context)

    /**
     * A collection of [numberOfStates] states; each added state is its icon (also the HD icon), one
     * colour for icon and text, its text and the text shown while a command for it is polled.
     * Without a context nothing can be looked up, so the collection stays empty.
     */
    private fun collection(
        context: Context?,
        numberOfStates: Int,
        accessibilityDescriptionRes: Int,
        fill: ((state: Int, icon: Int, color: Int, text: Int, pollingText: Int) -> Unit) -> Unit
    ): ItemResourcesCollection = object : ItemResourcesCollection(numberOfStates, accessibilityDescriptionRes) {
        init {
            context?.let {
                fill { state, icon, color, text, pollingText ->
                    val colorInt = it.getColor(color)
                    putResTuple(state, ResTuple(icon, icon, colorInt, it.getString(text), colorInt, colorInt, it.getString(pollingText)))
                }
            }
        }
    }
}
