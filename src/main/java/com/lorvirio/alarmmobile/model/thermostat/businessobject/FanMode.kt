package com.lorvirio.alarmmobile.model.thermostat.businessobject

/**
 * Both fields default to 0 and take any Int unchecked.
 */
data class FanMode(
    var mode: Int = 0,

    var duration: Int = 0
)
