/*
 * Builds the lookup tables that map a thermostat value to its glyph, colour and text for the
 * thermostat page and its control bar. Each collection gets its size and accessibility text in the
 * ItemResourcesCollection constructor and is filled in init through putResTuple, keyed by value.
 * Colours and strings are resolved from the context once, at construction.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatTemperatureModeEnum

/**
 * How a thermostat shows each of its modes (off, heat, cool, auto, emergency heat).
 */
class ThermostatItemResourceCollection(context: Context) : ThermostatModeResourcesCollection(context, R.string.menu_thermostats)

/**
 * The control bar's mode button: the mode's name in its colour.
 */
class ThermostatModeButtonResourcesCollection(context: Context) : ThermostatModeResourcesCollection(context, R.string.mode)

/**
 * A thermostat mode's name and colour, by ThermostatTemperatureModeEnum value.
 */
open class ThermostatModeResourcesCollection(context: Context, accessibilityDescriptionRes: Int) :
    ItemResourcesCollection(ThermostatTemperatureModeEnum.entries.size, accessibilityDescriptionRes) {
    /**
     * All modes share the thermostat glyph and differ only in colour and name; each tuple uses the
     * colour twice.
     */
    init {
        val icon = GlyphConstants.THERMOSTAT
        listOf(
            Triple(ThermostatTemperatureModeEnum.OFF_MODE, R.color.thermostat_off, R.string.thermostat_off),
            Triple(ThermostatTemperatureModeEnum.HEAT_MODE, R.color.thermostat_heat, R.string.thermostat_heat),
            Triple(ThermostatTemperatureModeEnum.COOL_MODE, R.color.thermostat_cool, R.string.thermostat_cool),
            Triple(ThermostatTemperatureModeEnum.AUTO_MODE, R.color.thermostat_auto, R.string.thermostat_auto),
            Triple(ThermostatTemperatureModeEnum.AUX_HEAT_MODE, R.color.thermostat_emergency, R.string.thermostat_emergency)
        ).forEach { (mode, color, name) ->
            val colorInt = context.getColor(color)
            // Keyed by each mode's value, not its ordinal.
            putResTuple(mode.value, ResTuple(icon, icon, colorInt, context.getString(name), colorInt))
        }
    }
}

/**
 * The control bar's schedule button: 0 hold, 1 away, 2 home, 3 sleep.
 */
class ThermostatProgrammingButtonResourcesCollection(context: Context) : ItemResourcesCollection(4, R.string.schedule) {
    init {
        // One colour serves every schedule button; only the glyph and the name vary.
        val color = context.getColor(R.color.thermostat_control_bar_icon)
        listOf(
            Triple(0, GlyphConstants.THERMOSTAT, R.string.thermostat_hold),
            Triple(1, GlyphConstants.MODE_AWAY, R.string.thermostat_away),
            Triple(2, GlyphConstants.MODE_HOME, R.string.thermostat_home),
            Triple(3, GlyphConstants.MODE_SLEEP, R.string.thermostat_sleep)
        ).forEach { (mode, icon, name) -> putResTuple(mode, ResTuple(icon, icon, color, context.getString(name), color)) }
    }
}

/**
 * The control bar's fan button: automatic, on, or a timed run.
 */
class ThermostatFanButtonResourcesCollection(context: Context) : ItemResourcesCollection(9, R.string.fan) {
    init {
        val color = context.getColor(R.color.thermostat_control_bar_icon)
        val auto = context.getString(R.string.thermostat_fan_auto)
        val on = context.getString(R.string.thermostat_fan_on)
        // Keys 0, 2 and 4 all show the automatic fan, and keys 1, 3 and 5 all show fan on.
        listOf(0, 2, 4).forEach { putResTuple(it, ResTuple(GlyphConstants.REFRESH, GlyphConstants.REFRESH, color, auto, color)) }
        listOf(1, 3, 5).forEach { putResTuple(it, ResTuple(GlyphConstants.THERMOSTAT, GlyphConstants.THERMOSTAT, color, on, color)) }
        putResTuple(6, ResTuple(GlyphConstants.REFRESH, GlyphConstants.REFRESH, color, context.getString(R.string.thermostat_fan_circulate), color))
        putResTuple(7, ResTuple(GlyphConstants.REFRESH, GlyphConstants.REFRESH, color, context.getString(R.string.thermostat_fan_humidity), color))
        // With 6, 7 and 100, nine keys are filled in all, matching the size of 9 given above.
        putResTuple(100, ResTuple(GlyphConstants.THERMOSTAT, GlyphConstants.THERMOSTAT, color, context.getString(R.string.thermostat_fan_one_hour), color))
    }
}

/**
 * The status pill of a thermostat page (see ThermostatEventStatusTypeEnum): its text, the text
 * while a command is polled, and its colours.
 */
class ThermostatEventStatusResourcesCollection(context: Context) : ItemResourcesCollection(12, R.string.menu_thermostats) {
    init {
        val text = context.getColor(R.color.thermostat_status_pill_text)
        val warning = context.getColor(R.color.thermostat_status_pill_warning)
        val info = context.getColor(R.color.thermostat_status_pill_info)
        val polling = context.getString(R.string.reconnecting)
        // Every pill uses the warning glyph and the shared text colour, and all show the same
        // reconnecting text while polled; only the label and the info or warning colour differ.
        fun pill(status: Int, name: Int, color: Int) = putResTuple(
            status, ResTuple(GlyphConstants.WARNING, GlyphConstants.WARNING, color, context.getString(name), text, color, polling)
        )
        // Twelve statuses are registered, matching the size given above: 0 to -4, then 150 to 156.
        pill(0, R.string.thermostat_status_none, info)
        // Offline, HVAC alerts and shoulder-season issues use the warning colour; every other pill
        // uses info.
        pill(-1, R.string.thermostat_offline, warning)
        pill(-2, R.string.thermostat_status_energy_event_active, info)
        pill(-3, R.string.thermostat_status_energy_event_scheduled, info)
        pill(-4, R.string.thermostat_status_shoulder_season_test_running, info)
        // Five alert codes share one label, as do the two shoulder-season issue codes below.
        listOf(150, 151, 152, 153, 154).forEach { pill(it, R.string.thermostat_status_hvac_alert, warning) }
        listOf(155, 156).forEach { pill(it, R.string.thermostat_status_shoulder_season_test_issue, warning) }
    }
}
