/*
 * Converts a Wi-Fi network presentable from the panel tablet UI back into a WiFiNetworkProperties
 * business object by copying its fields one to one, except for a few that it sets to fixed values.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.util.ModelMapper

class WiFiNetworkItemPresentableMapper : ModelMapper<WiFiNetworkItemPresentable, WiFiNetworkProperties> {
    /**
     * The result always has an empty bssid and isDeviceConnected set to false. Neither depends on
     * the input, and connectivityState is not read.
     */
    override fun invoke(inputModel: WiFiNetworkItemPresentable): WiFiNetworkProperties =
            WiFiNetworkProperties(
                    ssid = inputModel.ssid,
                    bssid = "",
                    isOpen = inputModel.isOpen,
                    signalLevel = inputModel.signalStrength,
                    isDeviceConnected = false,
                    isSsidBroadcastEnabled = inputModel.isSsidBroadcastEnabled,
                    linkSpeed = inputModel.linkSpeed,
                    capabilities = inputModel.capabilities,
                    deviceIPv4Address = inputModel.deviceIPv4Address,
                    deviceIPv6Address = inputModel.deviceIPv6Address,
                    macAddress = inputModel.macAddress,
                    gateway = inputModel.gateway,
                    dns = inputModel.dns
            )
}
