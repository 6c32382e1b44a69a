package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

/**
 * Whether the panel tablet is connected to a Wi-Fi network of the list.
 */
enum class WiFiNetworkConnectivityState {
    CONNECTED,
    NOT_CONNECTED
}
