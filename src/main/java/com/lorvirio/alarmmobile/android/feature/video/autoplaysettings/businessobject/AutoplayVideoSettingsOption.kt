package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject

/**
 * When live video plays by itself on the dashboard: always, only on Wi-Fi, or never.
 */
enum class AutoplayVideoSettingsOption {
    ALWAYS,
    WIFI_ONLY,
    NEVER
}
