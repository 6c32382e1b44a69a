package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

/**
 * A row of the Wi-Fi network list.
 */
interface WiFiNetworkPresentable
