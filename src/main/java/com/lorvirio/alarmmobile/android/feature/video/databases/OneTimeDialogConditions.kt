package com.lorvirio.alarmmobile.android.feature.video.databases

/**
 * What decides whether a dialog shown once per user (after a stream connects) may show: the MVTU
 * player and feature flag, and the local settings that remember it was shown.
 */
data class OneTimeDialogConditions(
    val isMVTUComboPlayer: Boolean,
    val isMvtuFeatureFlagEnabled: Boolean,
    val localCameraSettingsManager: LocalCameraSettingsManager
)
