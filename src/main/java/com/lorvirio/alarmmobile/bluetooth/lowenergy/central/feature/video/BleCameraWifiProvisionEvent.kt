package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

/**
 * What the camera provisioning reports to the installation pages.
 */
sealed class BleCameraWifiProvisionEvent {
    /** A scan ended with at least one camera found. */
    data class CameraScanResultsFromBleScan(val cameraScanResults: List<CameraScanResult>) : BleCameraWifiProvisionEvent()

    /** The camera's Wi-Fi state, one of BleCameraWifiProvisioner's WIFI_STATUS values. */
    data class WifiConnectionStatus(val status: Int) : BleCameraWifiProvisionEvent()
}
