/*
 * Builds the network list by hand in onCreateView. It reads the scan results and the current
 * connection from WifiManager and turns each result into WiFiNetworkProperties. It then maps those
 * to item presentables and adds one clickable line per network to a scrolling column. A click maps
 * the presentable back to properties and asks the hosting activity, as WiFiConfigurationBaseView,
 * to open either the details step or the connect step.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkItemPresentableMapper
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkPropertiesMapper
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The Wi-Fi networks the panel sees, strongest first, the one it is connected to marked. A tap
 * shows the connected network's details, or offers to connect to another one.
 */
class WiFiConfigurationFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = requireContext().wifiColumn()
        // Any mapper output that is not a WiFiNetworkItemPresentable is dropped by
        // filterIsInstance instead of failing a cast.
        val networks = scannedNetworks().map { WiFiNetworkPropertiesMapper()(it) }.filterIsInstance<WiFiNetworkItemPresentable>()
        // With nothing scanned, a single line says so instead of leaving the column empty.
        if (networks.isEmpty()) column.addLine(getString(R.string.wifi_configuration_no_networks))
        networks.forEach { network ->
            val state = if (network.connectivityState == WiFiNetworkConnectivityState.CONNECTED) getString(R.string.wifi_configuration_connected) else ""
            // trim removes whitespace the row format leaves at its ends, for instance when the
            // state text is empty.
            column.addLine(getString(R.string.wifi_configuration_network_row, network.ssid, network.signalStrength, state).trim()).setOnClickListener {
                val properties = WiFiNetworkItemPresentableMapper()(network)
                // If the activity is not a WiFiConfigurationBaseView, the tap does nothing.
                val host = activity as? WiFiConfigurationBaseView ?: return@setOnClickListener
                if (network.connectivityState == WiFiNetworkConnectivityState.CONNECTED) {
                    host.launchWiFiNetworkDetailsView(properties)
                } else {
                    host.launchWiFiConnectView(properties)
                }
            }
        }
        return ScrollView(requireContext()).apply { addView(column) }
    }

    /**
     * The title is set on every resume, so it returns when the user comes back from the details or
     * connect step.
     */
    override fun onResume() {
        super.onResume()
        (activity as? WiFiConfigurationBaseView)?.updateToolbarTitle(getString(R.string.wifi_configuration_title))
    }

    /** The first screen of the flow: back leaves the Wi-Fi configuration. */
    override fun handleBackButton(): Boolean {
        requireActivity().finish()
        return true
    }

    @Suppress("DEPRECATION")
    private fun scannedNetworks(): List<WiFiNetworkProperties> {
        // connectionInfo and dhcpInfo are read once, before the loop, and each scan result is
        // compared against them.
        val wifiManager = requireContext().wifiManager
        val connection = wifiManager.connectionInfo
        val dhcp = wifiManager.dhcpInfo
        // Results are sorted by raw level, descending: a network at -40 dBm comes before one at
        // -70 dBm.
        return wifiManager.scanResults.sortedByDescending { it.level }.map { result: ScanResult ->
            val connected = connection != null && connection.bssid == result.BSSID
            // isOpen is true when the capabilities contain none of OPEN_CAPABILITIES: "[ESS]" is
            // open, while "[WPA2-PSK-CCMP][ESS]" is not. Link speed, addresses, MAC, gateway and
            // DNS are filled only for the network whose BSSID matches the connection; gateway and
            // DNS also need dhcpInfo. The IPv6 address is always empty.
            WiFiNetworkProperties(
                ssid = result.SSID,
                bssid = result.BSSID.orEmpty(),
                isOpen = OPEN_CAPABILITIES.none { result.capabilities.orEmpty().contains(it) },
                signalLevel = WifiManager.calculateSignalLevel(result.level, SIGNAL_LEVELS),
                isDeviceConnected = connected,
                isSsidBroadcastEnabled = result.SSID.isNotEmpty(),
                linkSpeed = if (connected) connection.linkSpeed else 0,
                capabilities = result.capabilities.orEmpty(),
                deviceIPv4Address = if (connected) Formatter.formatIpAddress(connection.ipAddress) else "",
                deviceIPv6Address = "",
                macAddress = if (connected) connection.macAddress.orEmpty() else "",
                gateway = if (connected && dhcp != null) Formatter.formatIpAddress(dhcp.gateway) else "",
                dns = if (connected && dhcp != null) Formatter.formatIpAddress(dhcp.dns1) else "",
            )
        }
    }

    companion object {
        /** A network whose capabilities name none of these needs no password. */
        private val OPEN_CAPABILITIES = listOf("WEP", "WPA", "PSK", "SAE", "EAP")
        /**
         * calculateSignalLevel squeezes the raw level into this many steps, so signalLevel runs
         * from 0 to 4.
         */
        private const val SIGNAL_LEVELS = 5

        /**
         * The fragment takes no arguments; it reads everything from WifiManager when its view is
         * created.
         */
        @JvmStatic
        fun newInstance() = WiFiConfigurationFragment()
    }
}
