/*
 * Shows the VPN tutorial text under the model name. On next, it asks the flow manager for the
 * following step, passing the model name and the device types from the arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

/**
 * VPN installation: the model's set-up tutorial, then the search for the device on the network.
 */
class WebViewInstallationTutorialFragment : InstallationStepFragment() {

    override fun showStep() {
        // A missing name becomes an empty string, which is used both as the title and as the name
        // passed on.
        val modelName = requireArguments().getString(EXTRA_MODEL_NAME).orEmpty()
        setStep(modelName, getString(R.string.camera_installations_vpn_tutorial_text))
        addButton(getString(R.string.camera_installations_next)) {
            startNewFragment(
                CameraInstallationFlowManager.getNextInstallationFlowFragment(
                    locationId, false, modelName, requireArguments().getIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES) ?: ArrayList()
                ),
                true
            )
        }
    }

    companion object {
        private const val EXTRA_MODEL_NAME = "EXTRA_MODEL_NAME"
        private const val EXTRA_VIDEO_DEVICE_TYPES = "EXTRA_VIDEO_DEVICE_TYPES"

        @JvmStatic
        fun newInstance(modelName: String, videoDeviceTypes: ArrayList<Int>): WebViewInstallationTutorialFragment? =
            WebViewInstallationTutorialFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_MODEL_NAME, modelName)
                    putIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES, videoDeviceTypes)
                }
            }
    }
}
