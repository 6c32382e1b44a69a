/*
 * Holds the values the geo-services settings screen is drawn from. The defaults describe a screen
 * that is still loading, with geo services off, the toggle locked and no sync button.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature

/** What the geo-services settings screen shows. */
data class LocationState(
    val isLoading: Boolean = true,
    val isGeoServicesChecked: Boolean = false,
    val isGeoServicesToggleEnabled: Boolean = false,
    val deviceName: String = "",
    val isStopTrackingEnabled: Boolean = false,
    val isTrackingPaused: Boolean = false,
    val isLocationIssuesEnabled: Boolean = false,
    val featurePermissions: List<GeoServicesFeature> = emptyList(),
    val deviceNameSyncWarning: String? = null,
    val deviceSyncButtonState: DeviceSyncButtonState = DeviceSyncButtonState.HIDDEN,
    val isGeoFencingIssueEnabled: Boolean = false,
    val isPushNotificationIssueEnabled: Boolean = false,
)

/**
 * HIDDEN drops the device-name warning row from LocationScreen, VISIBLE shows it as clickable, and
 * SYNCING shows it disabled so it can't be tapped again.
 */
enum class DeviceSyncButtonState { HIDDEN, VISIBLE, SYNCING }
