package com.lorvirio.alarmmobile.uberpolling.model

/**
 * A thermostat command whose result is still awaited.
 */
data class PendingThermostatCommand(val thermostatId: Int, val desiredState: ThermostatStateItem, val sentAtMillis: Long)
