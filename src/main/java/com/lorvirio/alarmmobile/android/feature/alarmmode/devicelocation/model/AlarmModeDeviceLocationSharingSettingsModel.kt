/*
 * Holds a device's location-sharing flags as mutable fields that callers can change in place. The
 * typed granularity is derived from the stored integer code.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeDeviceLocationSharingSettingsModel (
   @Json(name = "EnabledForAccount")
   var enabledForAccount: Boolean = true,

   @Json(name = "EnableLocationSharing")
   var enableLocationSharing: Boolean?,

   @Json(name = "LocationGranularity")
   var locationGranularity: Int = 0
) {
    /**
     * Computed on each read, so it follows any later reassignment of locationGranularity. With the
     * default of 0, it converts 0.
     */
    val granularity: AlarmModeDeviceLocationGranularity
        get() = AlarmModeDeviceLocationGranularity.fromInt(locationGranularity)
}
