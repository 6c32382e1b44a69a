/*
 * Lists the twelve widget states. SafetyButtonWidgetProvider gives each state its own controller
 * update, and a broadcast can force only ALARM_CANCELED.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget

/**
 * What the safety button widget shows.
 */
enum class SafetyButtonWidgetStateEnum {
    USER_LOGGED_OUT,
    NO_SERVICE_PLAN,
    MANAGE_SUBSCRIPTION,
    SETUP_NOT_COMPLETED,
    LOCATION_NOT_AVAILABLE,
    NOT_IN_SUPPORTED_COUNTRY,
    USE_THIS_DEVICE,
    PENDING_ALARM,
    HELP_IS_ON_THE_WAY,
    ACTIVE_SAFETY_SESSION,
    ALARM_CANCELED,
    SAFETY_BUTTON_READY
}
