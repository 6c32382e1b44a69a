/*
 * Reads the installing device from the arguments and asks for a name. On next, it sets the trimmed
 * name on that device object and passes the same object to the status light check.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.InstallationStepFragment

/**
 * The user names the device being installed over BLE; its status light is checked next.
 */
class NameVideoDeviceFragment : InstallationStepFragment() {

    override fun showStep() {
        // Without a parceled device, the page stays empty and has no field or button.
        val device = requireArguments().let { BundleCompat.getParcelable(it, EXTRA_DEVICE, InstallingVideoDevice::class.java) } ?: return
        setStep(device.getModelName(), getString(R.string.camera_installations_name_device_text))
        val nameField = addTextField(getString(R.string.camera_installations_name_hint))
        addButton(getString(R.string.camera_installations_next)) {
            val name = nameField.text.toString().trim()
            if (name.isEmpty()) {
                // A blank name shows the hint as the field's error and keeps the user on this
                // page.
                nameField.error = getString(R.string.camera_installations_name_hint)
            } else {
                // The name is set on the object read from the arguments before that object is
                // handed on.
                device.setDeviceName(name)
                startNewFragment(VerifyStatusLedFragmentV2.newInstance(device), true)
            }
        }
    }

    companion object {
        private const val EXTRA_DEVICE = "EXTRA_DEVICE"

        fun newInstance(installingVideoDevice: InstallingVideoDevice) = NameVideoDeviceFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_DEVICE, installingVideoDevice) }
        }
    }
}
