/*
 * Access-point installation page: shows the chosen model's name with the status-light text. Next
 * then asks the flow manager for the following installation page.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

/**
 * Access-point installation: the user checks the device's status light, then goes on to find it.
 */
class LedTutorialFragment : InstallationStepFragment() {

    override fun showStep() {
        // requireArguments throws if there are none. A missing model returns early and leaves the
        // page with no text and no buttons.
        val model = requireArguments().let { BundleCompat.getParcelable(it, EXTRA_MODEL, InstallableModel::class.java) } ?: return
        setStep(model.modelName, getString(R.string.camera_installation_verify_status_led_description))
        addButton(getString(R.string.camera_installations_next)) {
            // The flow manager gets the location, false, the model's name and an empty list.
            startNewFragment(
                CameraInstallationFlowManager.getNextInstallationFlowFragment(locationId, false, model.modelName, ArrayList()),
                true
            )
        }
    }

    companion object {
        private const val EXTRA_MODEL = "EXTRA_MODEL"

        @JvmStatic
        fun newInstance(distributorVideoDevice: InstallableModel) = LedTutorialFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_MODEL, distributorVideoDevice) }
        }
    }
}
