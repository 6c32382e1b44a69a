/*
 * Shows a password field and a connect button for the network passed in its arguments; the field
 * is hidden for open networks. Tapping the button builds a WifiConfiguration from that network and
 * the typed password, then adds it through WifiManager and enables it. Success closes the
 * fragment. Any failure shows a snackbar and keeps the screen open for another try.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.net.wifi.WifiConfiguration
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Connects the panel to a network: asks for its password unless it is open, then adds the network
 * to the panel's Wi-Fi and joins it.
 */
class WiFiConnectFragment : AlarmFragment() {

    /**
     * Read from the arguments on every access. The !! throws when the fragment was created without
     * the argument that newInstance puts in.
     */
    private val network: WiFiNetworkProperties
        get() = BundleCompat.getParcelable(requireArguments(), ARG_NETWORK, WiFiNetworkProperties::class.java)!!

    override fun showBackArrow(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = requireContext().wifiColumn()
        val password = EditText(requireContext()).apply {
            id = R.id.wifi_connect_password
            hint = getString(R.string.wifi_connect_password)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // A hidden field stays in the layout, so connect still receives its text, which it
            // ignores for an open network.
            visibility = if (network.isOpen) View.GONE else View.VISIBLE
        }
        column.addView(password)
        column.addView(Button(requireContext()).apply {
            id = R.id.wifi_connect_button
            text = getString(R.string.wifi_connect)
            setOnClickListener { connect(password.text.toString()) }
        })
        return column
    }

    /**
     * The toolbar shows the network's SSID while this step is on screen.
     */
    override fun onResume() {
        super.onResume()
        (activity as? WiFiConfigurationBaseView)?.updateToolbarTitle(network.ssid)
    }

    @Suppress("DEPRECATION")
    private fun connect(password: String) {
        val configuration = WifiConfiguration().apply {
            // WifiConfiguration expects the SSID in double quotes, so a network named Home is
            // stored as "Home", quotes included.
            SSID = "\"${network.ssid}\""
            if (network.isOpen) {
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            } else {
                // The quotes mark the key as a passphrase. An empty password still becomes ""
                // here.
                preSharedKey = "\"$password\""
            }
        }
        val wifiManager = requireContext().wifiManager
        // addNetwork reports failure as -1, and enableNetwork is tried only with a valid id. Its
        // true argument asks the platform to disable the other configured networks.
        val networkId = wifiManager.addNetwork(configuration)
        if (networkId != -1 && wifiManager.enableNetwork(networkId, true)) {
            finishFragment()
        } else {
            showSnackbar(getString(R.string.wifi_connect_failed))
        }
    }

    companion object {
        private const val ARG_NETWORK = "network"

        /**
         * The network travels as a Parcelable argument, so it is restored along with the fragment.
         */
        @JvmStatic
        fun newInstance(wiFiNetworkProperties: WiFiNetworkProperties) =
            WiFiConnectFragment().apply { arguments = bundleOf(ARG_NETWORK to wiFiNetworkProperties) }
    }
}
