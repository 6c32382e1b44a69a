/*
 * Turns thermostat settings into rows for the schedule, mode and fan sheets, and finds the row of
 * the current choice. Each list builder has a matching index method that walks the same values in
 * the same order, so the index stays in step with the rows. An unknown current value, or an empty
 * list, selects row 0. Fan rows are the supported fan modes, followed by at most one timed row.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.model.thermostat.businessobject.FanMode
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatFanModeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatTemperatureModeEnum

/**
 * The choices of the thermostat setting sheets and which of them is the thermostat's current one.
 */
object ThermostatActionSheetUtils {

    /** The schedule settings: 0 no schedule (hold), 1 away, 2 home, 3 sleep. */
    private val programmingModes = listOf(
        Triple(0, GlyphConstants.THERMOSTAT, R.string.thermostat_hold),
        Triple(1, GlyphConstants.MODE_AWAY, R.string.thermostat_away),
        Triple(2, GlyphConstants.MODE_HOME, R.string.thermostat_home),
        Triple(3, GlyphConstants.MODE_SLEEP, R.string.thermostat_sleep)
    )

    /**
     * Name resources keyed by temperature mode value; getTemperatureModeList names any mode
     * missing here with the off string.
     */
    private val temperatureModeNames = mapOf(
        ThermostatTemperatureModeEnum.OFF_MODE.value to R.string.thermostat_off,
        ThermostatTemperatureModeEnum.HEAT_MODE.value to R.string.thermostat_heat,
        ThermostatTemperatureModeEnum.COOL_MODE.value to R.string.thermostat_cool,
        ThermostatTemperatureModeEnum.AUTO_MODE.value to R.string.thermostat_auto,
        ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value to R.string.thermostat_emergency
    )

    /**
     * Rows keep the fixed order of programmingModes, and their names are resolved through the
     * context.
     */
    fun getProgrammingModeList(context: Context): List<ThermostatActionSheetSettingRowItemModel> =
        programmingModes.map { (id, icon, name) -> ThermostatActionSheetSettingRowItemModel(id, icon, context.getString(name)) }

    /** The row of [programmingMode], else the first. */
    fun getSelectedProgrammingModeIndex(programmingMode: Int): Int =
        programmingModes.indexOfFirst { it.first == programmingMode }.coerceAtLeast(0)

    /**
     * Rows follow the order of supportedModes, duplicates included, and every row uses the
     * thermostat glyph.
     */
    fun getTemperatureModeList(context: Context, supportedModes: List<Int>): List<ThermostatActionSheetSettingRowItemModel> =
        supportedModes.map { mode ->
            ThermostatActionSheetSettingRowItemModel(mode, GlyphConstants.THERMOSTAT, context.getString(temperatureModeNames[mode] ?: R.string.thermostat_off))
        }

    /**
     * indexOf gives -1 for an unsupported mode, which becomes 0; for example, mode 3 in [0, 1, 2]
     * selects row 0.
     */
    fun getSelectedTemperatureModeIndex(temperatureMode: Int, supportedModes: List<Int>): Int =
        supportedModes.indexOf(temperatureMode).coerceAtLeast(0)

    /**
     * The fan modes the thermostat supports, then its timed modes (a one-hour run is offered as
     * [ThermostatFanModeEnum.ON_1_HOUR]).
     */
    fun getFanModeList(context: Context, supportedFanModes: List<Int>, fanModesWithDuration: List<FanMode>): List<ThermostatActionSheetSettingRowItemModel> =
        fanModeValues(supportedFanModes, fanModesWithDuration).map { mode ->
            ThermostatActionSheetSettingRowItemModel(mode, ThermostatUtils.getFanModeGlyph(mode), context.getString(fanModeName(mode)))
        }

    /**
     * This must walk the same values as getFanModeList, or the index would point at a different
     * row.
     */
    fun getSelectedFanModeIndex(currentFanMode: Int, supportedFanModes: List<Int>, fanModesWithDuration: List<FanMode>): Int =
        fanModeValues(supportedFanModes, fanModesWithDuration).indexOf(currentFanMode).coerceAtLeast(0)

    /**
     * Each timed mode with a positive duration maps to the one-hour value, and distinct collapses
     * them into one. For example, supported [1, 2] plus two timed modes gives [1, 2, one-hour].
     * distinct applies only to the appended part; supportedFanModes is kept as given.
     */
    private fun fanModeValues(supportedFanModes: List<Int>, fanModesWithDuration: List<FanMode>): List<Int> =
        supportedFanModes + fanModesWithDuration.filter { it.duration > 0 }.map { ThermostatFanModeEnum.ON_1_HOUR.value }.distinct()

    /**
     * The result of fromInt picks the name. The three auto speeds share one name, and every value
     * not listed gets the on name.
     */
    private fun fanModeName(mode: Int): Int = when (ThermostatFanModeEnum.fromInt(mode)) {
        ThermostatFanModeEnum.AUTO_LOW, ThermostatFanModeEnum.AUTO_MEDIUM, ThermostatFanModeEnum.AUTO_HIGH -> R.string.thermostat_fan_auto
        ThermostatFanModeEnum.ON_1_HOUR -> R.string.thermostat_fan_one_hour
        ThermostatFanModeEnum.CIRCULATE -> R.string.thermostat_fan_circulate
        ThermostatFanModeEnum.HUMIDITY -> R.string.thermostat_fan_humidity
        else -> R.string.thermostat_fan_on
    }
}
