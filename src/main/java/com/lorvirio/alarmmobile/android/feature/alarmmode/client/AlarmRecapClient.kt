package com.lorvirio.alarmmobile.android.feature.alarmmode.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The client of the alarm recap sheet: it hands on the recap and dismisses it on the server.
 */
interface AlarmRecapClient : AlarmClient {
    fun dismissAlarmRecap(alarmId: Int)
}
