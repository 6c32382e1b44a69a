/*
 * First page of the camera installation. It reads its two arguments, a recovery flag and a list of
 * video device types, and picks the text from the flag. It then offers one button that opens the
 * model picker with the type list.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

/**
 * The start of the camera installation: the user goes on to pick the model to install.
 */
class CameraInstallationsLaunchFragment : InstallationStepFragment() {

    override fun showStep() {
        // When there are no arguments or no key, the flag reads as false and the normal launch
        // text is shown.
        val isRecovery = arguments?.getBoolean(EXTRA_IS_RECOVERY) ?: false
        setStep(
            getString(R.string.camera_installations_add_devices_title),
            getString(if (isRecovery) R.string.camera_installations_launch_recovery_text else R.string.camera_installations_launch_text)
        )
        addButton(getString(R.string.camera_installations_add_device_button)) {
            // The picker gets this class's canonical name and the device type list; the list is
            // empty when the arguments lack it.
            startNewFragment(
                CameraInstallationFlowManager.getSelectCameraModelFragment(
                    CameraInstallationsLaunchFragment::class.java.canonicalName!!,
                    arguments?.getIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES) ?: ArrayList()
                ),
                true
            )
        }
    }

    companion object {
        private const val EXTRA_VIDEO_DEVICE_TYPES = "EXTRA_VIDEO_DEVICE_TYPES"
        private const val EXTRA_IS_RECOVERY = "EXTRA_IS_RECOVERY"

        @JvmStatic
        fun newInstance(videoDeviceTypes: ArrayList<Int>, isRecovery: Boolean) = CameraInstallationsLaunchFragment().apply {
            arguments = Bundle().apply {
                putIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES, videoDeviceTypes)
                putBoolean(EXTRA_IS_RECOVERY, isRecovery)
            }
        }
    }
}
