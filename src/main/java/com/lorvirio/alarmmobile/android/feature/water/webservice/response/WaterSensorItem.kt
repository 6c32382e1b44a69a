package com.lorvirio.alarmmobile.android.feature.water.webservice.response

/**
 * A water sensor and its state code ([waterStatus]: 3 after an open event, 2 after a closed one).
 */
class WaterSensorItem(
    val id: Int,
    var waterStatus: Int = 0
)
