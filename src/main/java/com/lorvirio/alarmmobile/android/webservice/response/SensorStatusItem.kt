package com.lorvirio.alarmmobile.android.webservice.response

/**
 * One sensor and its state as the server reports it. [deviceStatus] is the open (3) or closed (2)
 * state code, [primaryDeviceStatusText] the state in words.
 */
class SensorStatusItem(
    val id: Int,
    var deviceStatus: Int = 0,
    var primaryDeviceStatusText: String = "",
    private val openClosedAndSAMEnabled: Boolean = false,
    private val securitySensor: Boolean = false
) {
    fun isOpenClosedAndSAMEnabledSensor(): Boolean = openClosedAndSAMEnabled

    fun isSecuritySensor(): Boolean = securitySensor
}
