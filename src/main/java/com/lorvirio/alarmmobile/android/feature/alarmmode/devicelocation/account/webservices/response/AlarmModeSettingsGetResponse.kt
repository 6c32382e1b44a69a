/*
 * Models the body returned when reading account location-sharing settings, inheriting whatever
 * shared fields BaseMwsResponse carries. Moshi generates its adapter. Every property here has a
 * default, so a key missing from the JSON yields an empty string, an empty list, false or a
 * freshly built settings model rather than a parse failure.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountEnrolledDeviceModel
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeSettingsGetResponse(
    @Json(name = "Settings")
    val alarmModeAccountLocationSharingSettingsModel: AlarmModeAccountLocationSharingSettingsModel = AlarmModeAccountLocationSharingSettingsModel(),
    @Json(name = "Address")
    val address: String = "",
    @Json(name = "SystemName")
    val systemName: String = "",
    @Json(name = "EnrolledDevices")
    val enrolledDevices: List<AlarmModeAccountEnrolledDeviceModel> = listOf(),
    @Json(name = "HomeFenceHasLowGeoAccuracy")
    val homeFenceHasLowGeoAccuracy: Boolean = false
) : BaseMwsResponse()
