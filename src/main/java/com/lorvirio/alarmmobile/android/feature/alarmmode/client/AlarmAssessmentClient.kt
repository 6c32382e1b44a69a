package com.lorvirio.alarmmobile.android.feature.alarmmode.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The client of the alarm assessment screens: it hands on the device locations shared during an
 * alarm.
 */
interface AlarmAssessmentClient : AlarmClient
