/*
 * Converts a WiFiNetworkProperties business object into the list-item presentable that the panel
 * tablet Wi-Fi UI shows. Most fields are copied directly, signalLevel is renamed to
 * signalStrength, and the connection flag becomes a connectivity state.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.util.ModelMapper

/**
 * The declared output type is the broader WiFiNetworkPresentable, so callers that need
 * item-specific fields must cast to WiFiNetworkItemPresentable.
 */
class WiFiNetworkPropertiesMapper : ModelMapper<WiFiNetworkProperties, WiFiNetworkPresentable> {
    /**
     * The state is either CONNECTED or NOT_CONNECTED, depending only on isDeviceConnected. For
     * example, true gives CONNECTED. No other state of WiFiNetworkConnectivityState is ever
     * produced here, and bssid is not carried over.
     */
    override fun invoke(inputModel: WiFiNetworkProperties): WiFiNetworkPresentable =
            WiFiNetworkItemPresentable(
                    ssid = inputModel.ssid,
                    isOpen = inputModel.isOpen,
                    connectivityState = if (inputModel.isDeviceConnected) WiFiNetworkConnectivityState.CONNECTED else WiFiNetworkConnectivityState.NOT_CONNECTED,
                    signalStrength = inputModel.signalLevel,
                    isSsidBroadcastEnabled = inputModel.isSsidBroadcastEnabled,
                    linkSpeed = inputModel.linkSpeed,
                    capabilities = inputModel.capabilities,
                    deviceIPv4Address = inputModel.deviceIPv4Address,
                    deviceIPv6Address = inputModel.deviceIPv6Address,
                    isManuallyConfigured = inputModel.isManuallyConfigured,
                    macAddress = inputModel.macAddress,
                    gateway = inputModel.gateway,
                    dns = inputModel.dns
            )
}
