package com.lorvirio.alarmmobile.util.alarm

/**
 * The process-wide alarm status. It starts out of alarm; [inAlarm] is updated when an alarm state
 * is learned.
 */
object ApplicationAlarmStatus : AlarmStatusProvider {
    @Volatile
    @JvmStatic
    var inAlarm: Boolean = false

    override fun isInAlarm(): Boolean = inAlarm
}
