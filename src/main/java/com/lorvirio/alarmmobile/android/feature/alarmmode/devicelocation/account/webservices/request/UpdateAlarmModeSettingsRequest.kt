package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.request

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsUpdateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/** Turns sharing device locations during an alarm on or off; the reply (JSON) holds the settings as saved. */
class UpdateAlarmModeSettingsRequest(customerId: Int, allowDeviceLocationSharing: Boolean) :
    BaseTokenRequest<AlarmModeSettingsUpdateResponse>(customerId) {

    init {
        setPostData("AllowDeviceLocationSharing", allowDeviceLocationSharing.toString())
    }

    override fun getAction(): String = "UpdateAlarmModeSettings"

    override fun useJson(): Boolean = true
}
