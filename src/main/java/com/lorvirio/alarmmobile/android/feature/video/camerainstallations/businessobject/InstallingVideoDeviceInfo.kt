package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

/**
 * The device being installed as another installation mode takes it over: its name and model.
 */
data class InstallingVideoDeviceInfo(
    val deviceName: String?,
    val installableModel: InstallableModel
)
