/*
 * A Moshi-generated model for account location-sharing settings; missing keys fall back to false
 * and -1.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeAccountLocationSharingSettingsModel(
    @Json(name = "AllowDeviceLocationSharing") val allowDeviceLocationSharing: Boolean = false,
    @Json(name = "UnitId") val unitId: Int = -1,
)
