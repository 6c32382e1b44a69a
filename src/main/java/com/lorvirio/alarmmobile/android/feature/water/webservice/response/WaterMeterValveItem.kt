package com.lorvirio.alarmmobile.android.feature.water.webservice.response

/**
 * A water meter valve and its state code ([waterStatus]: 3 after an open event, 2 after a closed one).
 */
class WaterMeterValveItem(
    val id: Int,
    var waterStatus: Int = 0,
    /** True while a command sent to the valve awaits its new state. */
    val updateCommandWasSent: Boolean = false
)
