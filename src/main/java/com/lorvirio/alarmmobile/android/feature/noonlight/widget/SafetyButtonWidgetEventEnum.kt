package com.lorvirio.alarmmobile.android.feature.noonlight.widget

/**
 * What happened that the safety button widget must show.
 */
enum class SafetyButtonWidgetEventEnum {
    SAFETY_BUTTON_ALARM_CANCELED
}
