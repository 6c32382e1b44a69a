package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties

/**
 * The screen that hosts the Wi-Fi configuration steps: the network list, a network's details and
 * connecting to one.
 */
interface WiFiConfigurationBaseView {
    val fragmentContainerId: Int

    fun updateToolbarTitle(title: String)

    fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties)

    fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties)
}
