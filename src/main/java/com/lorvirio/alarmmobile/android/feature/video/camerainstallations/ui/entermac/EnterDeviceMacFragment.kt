/*
 * Asks for the device's MAC address, prefilled from the arguments when one is given. On next, it
 * stores the trimmed text as the identifier of the camera currently being installed at this
 * location, then opens camera configuration. The identifier is kept on the location's shared
 * installing-camera helper rather than passed in the next fragment's arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.InstallationStepFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

/**
 * The user enters the MAC address printed on the device; it identifies the device being installed.
 */
class EnterDeviceMacFragment : InstallationStepFragment() {

    override fun showStep() {
        // Without a parceled model, the page stays empty and has no field or button.
        val model = requireArguments().let { BundleCompat.getParcelable(it, EXTRA_MODEL, InstallableModel::class.java) } ?: return
        setStep(model.modelName, getString(R.string.camera_installations_enter_mac_text))
        val macField = addTextField(getString(R.string.camera_installations_mac_hint))
        // A null prefill leaves the field empty.
        requireArguments().getString(EXTRA_MAC_ADDRESS)?.let { macField.setText(it) }
        addButton(getString(R.string.camera_installations_next)) {
            // Surrounding whitespace is trimmed, so only blank input is rejected; the text is not
            // otherwise checked against a MAC format.
            val mac = macField.text.toString().trim()
            if (mac.isEmpty()) {
                // Blank input shows the hint text as the field's error and keeps the user on this
                // page.
                macField.error = getString(R.string.camera_installations_mac_hint)
            } else {
                CameraInstallationFlowManager.getSharedInstallingCamerasHelper(locationId).currentInstallingCamera.identifier = mac
                startNewFragment(ConfigureCameraFragment.newInstance(), true)
            }
        }
    }

    companion object {
        private const val EXTRA_MODEL = "EXTRA_MODEL"
        private const val EXTRA_IS_AFTER_TIMEOUT = "EXTRA_IS_AFTER_TIMEOUT"
        private const val EXTRA_MAC_ADDRESS = "EXTRA_MAC_ADDRESS"
        private const val EXTRA_IS_FROM_TROUBLESHOOTING = "EXTRA_IS_FROM_TROUBLESHOOTING"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            distributorVideoDevice: InstallableModel,
            isAfterAddCameraTimeout: Boolean = false,
            macAddress: String? = null,
            isFromTroubleshooting: Boolean = false,
        ) = EnterDeviceMacFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_MODEL, distributorVideoDevice)
                putBoolean(EXTRA_IS_AFTER_TIMEOUT, isAfterAddCameraTimeout)
                putString(EXTRA_MAC_ADDRESS, macAddress)
                putBoolean(EXTRA_IS_FROM_TROUBLESHOOTING, isFromTroubleshooting)
            }
        }
    }
}
