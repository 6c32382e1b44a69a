package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem

/**
 * The sensors the bypass screen lists.
 */
object SensorsForBypassFragmentLogic {

    private const val SENSOR_OPEN = 3

    /**
     * The security sensors of [sensors]; only the open ones (those that keep the system from
     * arming) unless [includeClosedSensors].
     */
    @JvmStatic
    fun getSensorsForBypassSensorsFragment(sensors: List<SensorStatusItem>, includeClosedSensors: Boolean): ArrayList<SensorStatusItem> =
        ArrayList(sensors.filter { it.isSecuritySensor() && (includeClosedSensors || it.deviceStatus == SENSOR_OPEN) })
}
