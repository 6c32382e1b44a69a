/*
 * Wraps the settings returned after an update, reusing the same settings model and BaseMwsResponse
 * base as the read response. A missing "Settings" key falls back to a default-constructed model.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeSettingsUpdateResponse(
    @Json(name = "Settings")
    val alarmModeAccountLocationSharingSettingsModel: AlarmModeAccountLocationSharingSettingsModel = AlarmModeAccountLocationSharingSettingsModel()
) : BaseMwsResponse()
