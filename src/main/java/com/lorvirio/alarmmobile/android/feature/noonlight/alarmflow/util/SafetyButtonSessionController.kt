package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util

import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Holds the state of the user's safety button session (an alarm in progress) for the alarm flow.
 */
class SafetyButtonSessionController(private val application: AlarmApplication)
