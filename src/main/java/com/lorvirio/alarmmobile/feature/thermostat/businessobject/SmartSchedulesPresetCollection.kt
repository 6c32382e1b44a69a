/*
 * Derives, from one ThermostatItem, heat and cool presets and paired temperature-sensor lists for
 * the away, home and sleep setpoint types, plus the valid ranges, buffer and step used when
 * editing them. Every body property is computed once when the object is built. Parcelize writes
 * only thermostatItem, so after unparcelling these values are rebuilt from it and any changes made
 * to the presets are gone. The data-class equality also compares only thermostatItem.
 */
package com.lorvirio.alarmmobile.feature.thermostat.businessobject

import android.os.Parcelable
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatSetpointRangeCollection
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatTemperatureModeEnum
import kotlinx.parcelize.Parcelize

// Setpoint types: 1 = away, 2 = home, 3 = sleep
@Parcelize
data class SmartSchedulesPresetCollection(
    val thermostatItem: ThermostatItem?,
) : Parcelable {
    /**
     * Null when thermostatItem is null; getHeatAndCoolPresetForSetpointType then returns an empty
     * pair in its place.
     */
    private var homePresets: HeatAndCoolPresetCollection? =
        createHeatAndCoolPresetForSetpointType(thermostatItem, 2)
    private var sleepPresets: HeatAndCoolPresetCollection? =
        createHeatAndCoolPresetForSetpointType(thermostatItem, 3)
    private var awayPresets: HeatAndCoolPresetCollection? =
        createHeatAndCoolPresetForSetpointType(thermostatItem, 1)

    var pairedTempSensorsHome: ArrayList<Int> = getRtsMapForTempMode(2)
        private set
    var pairedTempSensorsAway: ArrayList<Int> = getRtsMapForTempMode(1)
        private set
    var pairedTempSensorsSleep: ArrayList<Int> = getRtsMapForTempMode(3)
        private set
    var thermostatSetpointRangeCollection: ThermostatSetpointRangeCollection = ThermostatSetpointRangeCollection(
        maxCoolTemp = thermostatItem?.maxValidCoolTemp,
        minCoolTemp = thermostatItem?.minValidCoolTemp,
        maxHeatTemp = thermostatItem?.maxValidHeatTemp,
        minHeatTemp = thermostatItem?.minValidHeatTemp
    )
        private set
    /**
     * Without a thermostat the buffer falls back to 0.0, for which setpointBufferWithinRange can
     * never be true because no gap is below zero, and the step falls back to whole degrees.
     */
    val autoSetpointBuffer: Double = thermostatItem?.autoSetpointBuffer ?: 0.0
    val setpointStepValue: Double = thermostatItem?.setpointStepValue ?: 1.0


    private fun createHeatAndCoolPresetForSetpointType(thermostatItem: ThermostatItem?, setpointType: Int) = thermostatItem?.run {
        HeatAndCoolPresetCollection(
            coolPresetSetpointMap?.get(setpointType),
            heatPresetSetpointMap?.get(setpointType)
        )
    }


    /**
     * Any type other than 2 or 3 falls through to the away presets. A null entry is replaced by a
     * new empty pair on each call, so edits to that pair are not kept.
     */
    fun getHeatAndCoolPresetForSetpointType(setpointType: Int) =
        when (setpointType) {
            2 -> homePresets
            3 -> sleepPresets
            else -> awayPresets
        } ?: HeatAndCoolPresetCollection(null, null)

    /**
     * Heat, aux-heat and auto modes read the heat RTS map, cool mode reads the cool map, and any
     * other mode, a null thermostat or a missing entry yields a new empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getRtsMapForTempMode(setpointType: Int): ArrayList<Int> = thermostatItem?.run {
        if (temperatureMode in listOf(
                ThermostatTemperatureModeEnum.HEAT_MODE.value,
                ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value,
                ThermostatTemperatureModeEnum.AUTO_MODE.value
            )
        ) {
            heatPresetRtsMap.get(setpointType) as ArrayList<Int>?
        } else if (temperatureMode == ThermostatTemperatureModeEnum.COOL_MODE.value) {
            coolPresetRtsMap.get(setpointType) as ArrayList<Int>?
        } else {
            null
        }
    } ?: ArrayList()


    /**
     * Types other than 2 or 3 return the away list. The stored list itself is returned, not a
     * copy.
     */
    fun getRtsMapForSetpointType(setpointType: Int): ArrayList<Int> {
        return when (setpointType) {
            2 -> pairedTempSensorsHome
            3 -> pairedTempSensorsSleep
            else -> pairedTempSensorsAway
        }
    }


    companion object

}
