/*
 * Builds an installation step page with a heading, a network name field, a masked password field
 * and a connect button. The device comes from the arguments that newInstance sets. When the button
 * is pressed, the trimmed name is checked. With a name and a device, the page opens
 * DeviceNetworkConnectFragment with that name, the password and the device.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment

import android.os.Bundle
import android.text.InputType
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.InstallationStepFragment

/**
 * The page that follows a BLE connection to the device: the Wi-Fi network it is to join, its
 * name and password, sent to the device on the connect page.
 */
class SelectWifiNetworkFragment : InstallationStepFragment() {

    override fun showStep() {
        // Null when the arguments hold no device. The heading then gets an empty model name, and
        // the button does nothing after the name check.
        val device = BundleCompat.getParcelable(requireArguments(), EXTRA_DEVICE, CurrentlySelectedDevice::class.java)
        setStep(
            device?.modelName.orEmpty(),
            getString(R.string.camera_installation_select_wifi_network_text)
        )
        val ssidField = addTextField(getString(R.string.camera_installation_wifi_network_name_hint))
        val passwordField = addTextField(getString(R.string.camera_installation_wifi_password_hint)).apply {
            // Masks the password as it is typed.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        addButton(getString(R.string.camera_installation_scan_ble_connect_button_text)) {
            // Read when the button is pressed and trimmed, so a name of only spaces counts as
            // empty. The password is not trimmed, so leading or trailing spaces are sent as typed.
            val ssid = ssidField.text.toString().trim()
            if (ssid.isEmpty()) {
                // The empty field shows the hint text as its error, and nothing is sent.
                ssidField.error = getString(R.string.camera_installation_wifi_network_name_hint)
            } else if (device != null) {
                startNewFragment(
                    DeviceNetworkConnectFragment.newInstance(WifiNetworkListItem(ssid, passwordField.text.toString()), device),
                    true
                )
            }
        }
    }

    override fun showBottomNavigationView(): Boolean = false

    companion object {
        /**
         * Argument key that newInstance writes and showStep reads; both must use the same key.
         */
        private const val EXTRA_DEVICE = "CURRENT_INSTALLING_DEVICE"

        /**
         * A page built without these arguments fails in requireArguments, which throws when no
         * arguments are set.
         */
        fun newInstance(currentlySelectedDevice: CurrentlySelectedDevice) = SelectWifiNetworkFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_DEVICE, currentlySelectedDevice) }
        }
    }
}
