package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model

/**
 * What the active card says about the user's check-in: nothing, a snoozed one, or one due today.
 */
enum class SafetyButtonCardCheckInStatus {
    NONE,
    CHECK_IN_SNOOZED,
    CHECK_IN_TODAY
}
