package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState

/**
 * A Wi-Fi network's row: its name, security, whether the tablet is connected to it, its signal
 * and the details the network details screen shows.
 */
data class WiFiNetworkItemPresentable(
    val ssid: String,
    val isOpen: Boolean,
    val connectivityState: WiFiNetworkConnectivityState,
    val signalStrength: Int,
    val isSsidBroadcastEnabled: Boolean,
    val linkSpeed: Int,
    val capabilities: String,
    val deviceIPv4Address: String,
    val deviceIPv6Address: String,
    val isManuallyConfigured: Boolean,
    val macAddress: String,
    val gateway: String,
    val dns: String
) : WiFiNetworkPresentable
