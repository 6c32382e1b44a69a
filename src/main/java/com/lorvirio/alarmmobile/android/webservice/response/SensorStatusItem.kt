package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One sensor, named [description], and its state as the server reports it. [deviceStatus] is the open (3) or closed (2)
 * state code, [primaryDeviceStatusText] the state in words.
 */
@JsonClass(generateAdapter = true)
class SensorStatusItem(
    @Json(name = "DeviceId") val id: Int,
    @Json(name = "DeviceStatus") var deviceStatus: Int = 0,
    @Json(name = "PrimaryDeviceStatusText") var primaryDeviceStatusText: String = "",
    @Json(name = "IsOpenClosedAndSAMEnabledSensor") internal val openClosedAndSAMEnabled: Boolean = false,
    @Json(name = "IsSecuritySensor") internal val securitySensor: Boolean = false
) : Serializable {
    /** The sensor's name, as the dashboard reply gives it. */
    @Json(name = "Description") var description: String = ""

    fun isOpenClosedAndSAMEnabledSensor(): Boolean = openClosedAndSAMEnabled

    fun isSecuritySensor(): Boolean = securitySensor
}
