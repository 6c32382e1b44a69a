/*
 * Shows a model's pre-installation steps as one text block under the model name, then hands over
 * to the model's installation flow when the user taps next.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

/**
 * The steps to take before a model's installation starts, then its installation flow.
 */
class PreInstallationStepFragment : InstallationStepFragment() {

    override fun showStep() {
        // Without a parceled model in the arguments, the step draws nothing and adds no button.
        val model = requireArguments().let { BundleCompat.getParcelable(it, EXTRA_MODEL, InstallableModel::class.java) } ?: return
        // Each step becomes its title and its description on two lines, with a blank line between
        // steps: steps (T1, D1) and (T2, D2) give T1, newline, D1, blank line, T2, newline, D2.
        setStep(model.modelName, model.preInstallationSteps.joinToString("\n\n") { "${it.title}\n${it.description}" })
        addButton(getString(R.string.camera_installations_next)) {
            // The flow is built without its pre-installation part, so this step is not shown a
            // second time.
            startNewFragment(CameraInstallationFlowManager.getCameraInstallationFragmentWithoutPreInstallation(locationId, model), true)
        }
    }

    companion object {
        private const val EXTRA_MODEL = "EXTRA_MODEL"

        @JvmStatic
        fun newInstance(distributorVideoDevice: InstallableModel) = PreInstallationStepFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_MODEL, distributorVideoDevice) }
        }
    }
}
