/*
 * Moshi decodes a care receiver's ambient device, its data-share, GPS and steps consent and
 * permission flags, and its time zone into this object, and keys missing from the JSON keep their
 * defaults.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.TimeZone

@JsonClass(generateAdapter = true)
data class AmbientCareReceiverPermissions(
    @Json(name = "AmbientPrimaryDeviceKey")
    var ambientPrimaryDeviceKey: String = "",
    @Json(name = "AmbientPrimaryDeviceDescription")
    var ambientPrimaryDeviceDescription: String = "",
    @Json(name = "HasAcceptedDataShare")
    var dataShareAccept: Boolean = false,
    @Json(name = "HasAcceptedGPS")
    var gpsAccept: Boolean = false,
    @Json(name = "HasAcceptedSteps")
    var stepsAccept: Boolean = false,
    @Json(name = "GPSPermission")
    var gpsPermission: Boolean = false,
    @Json(name = "StepsPermission")
    var stepsPermission: Boolean = false,
    @Json(name = "ZoneInfoTimeZone")
    var timeZoneString: String = "",
    @Json(name = "CurrentOffset")
    var currentOffSet: Double = 0.0
) {
    /**
     * Built anew from timeZoneString on every read, and an unrecognized ID gives GMT rather than
     * null.
     */
    val timeZone: TimeZone
        get() = TimeZone.getTimeZone(timeZoneString)
}
