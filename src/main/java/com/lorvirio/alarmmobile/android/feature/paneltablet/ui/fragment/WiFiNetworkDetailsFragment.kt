/*
 * Shows one Wi-Fi network's details as a column of text lines built in code, with no layout file.
 * newInstance stores the network in the arguments, the network property reads it back,
 * onCreateView turns six of its values into formatted lines, and onResume puts the network's SSID
 * in the toolbar title.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The details of the network the panel is connected to: signal, speed and addresses.
 */
class WiFiNetworkDetailsFragment : AlarmFragment() {

    /**
     * Read from the arguments on each access; a fragment made without newInstance has no such
     * argument, so requireArguments or the !! throws.
     */
    private val network: WiFiNetworkProperties
        get() = BundleCompat.getParcelable(requireArguments(), ARG_NETWORK, WiFiNetworkProperties::class.java)!!

    override fun showBackArrow(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        requireContext().wifiColumn().apply {
            with(network) {
                addLine(getString(R.string.wifi_details_signal, signalLevel))
                addLine(getString(R.string.wifi_details_link_speed, linkSpeed))
                addLine(getString(R.string.wifi_details_ipv4, deviceIPv4Address))
                addLine(getString(R.string.wifi_details_mac, macAddress))
                addLine(getString(R.string.wifi_details_gateway, gateway))
                addLine(getString(R.string.wifi_details_dns, dns))
            }
        }

    /**
     * The title is set only when the host activity is a WiFiConfigurationBaseView; under any other
     * activity the toolbar keeps its title.
     */
    override fun onResume() {
        super.onResume()
        (activity as? WiFiConfigurationBaseView)?.updateToolbarTitle(network.ssid)
    }

    companion object {
        private const val ARG_NETWORK = "network"

        @JvmStatic
        fun newInstance(wiFiNetworkProperties: WiFiNetworkProperties) =
            WiFiNetworkDetailsFragment().apply { arguments = bundleOf(ARG_NETWORK to wiFiNetworkProperties) }
    }
}
