package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Wi-Fi network the panel tablet sees or is connected to, as the Wi-Fi configuration screens
 * hand it on: its name and access point, security, signal level and, when connected, the
 * tablet's addresses on it.
 */
@Parcelize
data class WiFiNetworkProperties(
    val ssid: String,
    val bssid: String,
    val isOpen: Boolean,
    val signalLevel: Int,
    val isDeviceConnected: Boolean,
    val isSsidBroadcastEnabled: Boolean,
    val linkSpeed: Int,
    val capabilities: String,
    val deviceIPv4Address: String,
    val deviceIPv6Address: String,
    val macAddress: String,
    val gateway: String,
    val dns: String,
    val isManuallyConfigured: Boolean = false
) : Parcelable
