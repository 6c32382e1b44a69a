package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.InstallationStepFragment

/**
 * The first page of a device's Bluetooth installation, where a restarted installation begins
 * again: the user checks the device's status light, then the Bluetooth setup page follows.
 */
class VerifyStatusLedFragmentV2 : InstallationStepFragment() {

    override fun showStep() {
        val device = BundleCompat.getParcelable(requireArguments(), EXTRA_DEVICE, InstallingVideoDevice::class.java) ?: return
        setStep(device.getModelName(), getString(R.string.camera_installation_verify_status_led_text))
        addButton(getString(R.string.camera_installations_next)) {
            startNewFragment(BleDeviceConnectionSetupFragment.newInstance(device), true)
        }
    }

    companion object {
        private const val EXTRA_DEVICE = "CURRENT_INSTALLING_DEVICE"

        fun newInstance(installingVideoDevice: InstallingVideoDevice) = VerifyStatusLedFragmentV2().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_DEVICE, installingVideoDevice) }
        }
    }
}
