package com.lorvirio.alarmmobile.android.feature.thermostat.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * On unless switched off: the thermostats card shows each thermostat with the V2 view (setpoint
 * arrows, control bar, status pill); off, with the V1 view.
 */
object NewThermostatUiEnabled : DebugBoolean() {
    override val featureName = "Enable New Thermostat UI"
    override val key = "NEW_THERMOSTAT_UI"

    override val defaultValue = true
}
