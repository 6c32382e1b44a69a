package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDeviceImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.InstallationStepFragment

/**
 * The first page of a Bluetooth installation or reconnection: the user plugs the device in, then
 * the Bluetooth setup page follows. The device's MAC address, when given, names the device being
 * reconnected, which is then connected without a scan.
 */
class PlugInDeviceFragmentV2 : InstallationStepFragment() {

    override fun showStep() {
        val device = BundleCompat.getParcelable(requireArguments(), EXTRA_DEVICE, InstallingVideoDeviceImpl::class.java)
        val macAddress = requireArguments().getString(EXTRA_MAC_ADDRESS).orEmpty()
        setStep(
            device?.getModelName()?.takeIf { it.isNotEmpty() } ?: macAddress,
            getString(R.string.camera_installation_plugin_device_description)
        )
        addButton(getString(R.string.camera_installations_done)) {
            device?.let { startNewFragment(BleDeviceConnectionSetupFragment.newInstance(it, macAddress), true) }
        }
    }

    companion object {
        private const val EXTRA_DEVICE = "CURRENT_INSTALLING_DEVICE"
        private const val EXTRA_MAC_ADDRESS = "EXTRA_MAC_ADDRESS"

        fun newInstance(installingDevice: InstallingVideoDeviceImpl, macAddress: String) = PlugInDeviceFragmentV2().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_DEVICE, installingDevice)
                putString(EXTRA_MAC_ADDRESS, macAddress)
            }
        }
    }
}
