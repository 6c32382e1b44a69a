package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model that represents the response when getting the Alarm Mode device location settings.
 *
 * @property alarmModeDeviceLocationSetting Alarm Mode device location sharing settings.
 */
@JsonClass(generateAdapter = true)
data class GetAlarmModeDeviceLocationSettingsResponse(
    @Json(name = "Settings")
    val alarmModeDeviceLocationSetting: AlarmModeDeviceLocationSharingSettingsModel
): BaseMwsResponse()
