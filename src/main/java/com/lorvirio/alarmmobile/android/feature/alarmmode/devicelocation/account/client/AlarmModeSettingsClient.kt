package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/** The alarm mode account settings screen's requests; the replies come back as model updates. */
interface AlarmModeSettingsClient : AlarmClient {
    fun doGetAlarmModeSettingsRequest(customerId: Int)

    fun doUpdateAlarmModeSettingsRequest(customerId: Int, allowDeviceLocationSharing: Boolean)

    fun doGetAllFencesForCustomer(customerId: Int)
}
