/*
 * Models the server's reply listing device locations relative to the home fence, read by a
 * Moshi-generated adapter. The distance unit and summary state arrive as raw integers. They become
 * enums only when read, and each read converts them again.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceSummaryStateEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocation
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.HomeLocation
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so the generated adapter uses it for any missing JSON key.
 * allowDeviceLocationSharing defaults to true, while the other flags and counts default to false
 * or zero.
 */
@JsonClass(generateAdapter = true)
data class GetAlarmModeDeviceLocationsResponse(
    @Json(name = "HomeLocation")
    val homeLocation: HomeLocation = HomeLocation(),
    @Json(name = "Devices")
    val alarmModeDeviceLocations: List<AlarmModeDeviceLocation> = listOf(),
    @Json(name = "DistanceUnit")
    val distanceUnit: Int = 0,
    @Json(name = "NumOfDevicesAtHome")
    val numOfDevicesAtHome: Int = 0,
    @Json(name = "DeviceSummaryState")
    val deviceSummaryStateEnum: Int = 0,
    @Json(name = "HomeFenceHasLowGeoAccuracy")
    val homeFenceHasLowGeoAccuracy: Boolean = false,
    @Json(name = "AllowDeviceLocationSharing")
    val allowDeviceLocationSharing: Boolean = true
) : BaseMwsResponse() {

    // Same JVM name as the raw Int getter; the return type keeps the signatures apart
    fun getDeviceSummaryStateEnum(): AlarmModeDeviceSummaryStateEnum =
        AlarmModeDeviceSummaryStateEnum.fromInt(deviceSummaryStateEnum)

    /**
     * It is computed from distanceUnit on each access and is not stored, so it takes no part in
     * equals, hashCode or copy.
     */
    val distanceUnitStateEnum: DistanceUnitsEnum
        get() = DistanceUnitsEnum.fromInt(distanceUnit)
}
