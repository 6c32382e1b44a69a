/*
 * Holds optional upper and lower cool and heat temperature limits.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

data class ThermostatSetpointRangeCollection(
    val maxCoolTemp: Int?,
    val minCoolTemp: Int?,
    val maxHeatTemp: Int?,
    val minHeatTemp: Int?,
)
