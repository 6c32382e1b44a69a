package com.lorvirio.alarmmobile.android.feature.alarmmode

/**
 * The kind of an alarm as alarm mode ranks it; alarms sort by [importance], lowest first. The
 * alarm reply names no kind, so every alarm is UNKNOWN for now.
 */
enum class AlarmModeTypeEnum(val importance: Int) {
    UNKNOWN(0)
}
