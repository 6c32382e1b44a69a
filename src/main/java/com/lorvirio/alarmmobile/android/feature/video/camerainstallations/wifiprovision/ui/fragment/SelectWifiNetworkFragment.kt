package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.InstallationStepFragment

/**
 * The page that follows a BLE connection to the device: the Wi-Fi network it is to join.
 */
class SelectWifiNetworkFragment : InstallationStepFragment() {

    override fun showStep() {
        val device = BundleCompat.getParcelable(requireArguments(), EXTRA_DEVICE, CurrentlySelectedDevice::class.java)
        setStep(
            device?.modelName.orEmpty(),
            getString(R.string.camera_installation_select_wifi_network_text)
        )
    }

    override fun showBottomNavigationView(): Boolean = false

    companion object {
        private const val EXTRA_DEVICE = "CURRENT_INSTALLING_DEVICE"

        fun newInstance(currentlySelectedDevice: CurrentlySelectedDevice) = SelectWifiNetworkFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_DEVICE, currentlySelectedDevice) }
        }
    }
}
