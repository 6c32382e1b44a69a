package com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

/**
 * Reads the safety button alarm's state from the cached account status.
 */
class SafetyButtonAlarmHelper {

    fun isActiveAlarm(application: AlarmApplication): Boolean =
        application.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)?.hasActiveAlarm() == true
}
