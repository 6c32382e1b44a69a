package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.request

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsGetResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/** Asks for the system's alarm mode settings and its devices enrolled in location sharing. The reply is JSON. */
class GetAlarmModeSettingsRequest(customerId: Int) : BaseTokenRequest<AlarmModeSettingsGetResponse>(customerId) {

    override fun getAction(): String = "GetAlarmModeSettings"

    override fun useJson(): Boolean = true
}
