package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model that represents the response for adding or updating the Alarm Mode device location settings.
 *
 * @property alarmModeDeviceLocationSharingSettings Alarm Mode device location sharing settings.
 */
@JsonClass(generateAdapter = true)
class AddOrUpdateAlarmModeDeviceLocationSettingsResponse(
    @Json(name = "Settings")
    val alarmModeDeviceLocationSharingSettings: AlarmModeDeviceLocationSharingSettingsModel
) : BaseMwsResponse()
