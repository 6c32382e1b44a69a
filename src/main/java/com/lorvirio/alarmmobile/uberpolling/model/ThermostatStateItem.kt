package com.lorvirio.alarmmobile.uberpolling.model

/**
 * The state a thermostat command asks for: setpoints, modes and fan mode.
 */
data class ThermostatStateItem(
    val heaterSetBack: Double,
    val acSetBack: Double,
    val programmingMode: Int,
    val temperatureMode: Int,
    val fanMode: Int,
    val isOptOutInProgress: Boolean = false
)
