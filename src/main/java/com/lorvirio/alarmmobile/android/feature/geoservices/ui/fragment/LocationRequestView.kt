package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

/** What a screen that asks for the phone's location shows of that request. */
interface LocationRequestView {
    fun showLocationPermissionRequestDialog()
    fun showPreciseLocationRationaleDialog()
    fun showWrongPermissionsDialog()
    fun showWrongPermissionsOpenSettingsDialog()
    fun goToAndroidSettings()
    fun goToLocationPermissionSettings()
    fun requestIgnoreBatteryOptimization()
    fun isBatteryOptimizationOn(): Boolean
    fun isLocationOptimized(): Boolean
}
