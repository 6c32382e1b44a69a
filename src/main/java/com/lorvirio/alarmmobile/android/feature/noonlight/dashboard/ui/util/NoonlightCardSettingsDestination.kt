package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

/**
 * Screens outside the dashboard that the Noonlight card opens: the safety button's set-up, and the
 * system's notification settings for the app.
 */
enum class NoonlightCardSettingsDestination {
    SETUP_ACTIVITY,
    NOTIFICATION_SETTINGS
}
