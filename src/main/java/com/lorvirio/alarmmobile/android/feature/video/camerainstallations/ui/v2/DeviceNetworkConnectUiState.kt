package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

/**
 * The pages of the network connect screen, while the device joins the Wi-Fi network and after.
 */
enum class DeviceNetworkConnectUiState {
    CONNECTING_TO_NETWORK,
    INVALID_OPEN_WIFI_NETWORK_SENT,
    INVALID_SECURED_WIFI_CREDENTIALS_SENT,
    CONNECTION_IN_PROGRESS,
    VERIFYING_CONNECTION,
    CONNECTION_SUCCESS,
    CONNECTION_FAILED_RETRY,
    CONNECTION_FAILED_REENTER_PASSWORD
}
