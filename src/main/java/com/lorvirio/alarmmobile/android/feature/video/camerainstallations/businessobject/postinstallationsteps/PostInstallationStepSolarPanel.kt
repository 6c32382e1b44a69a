/*
 * Defines a post-installation step that the factory always keeps, since isSupported returns true,
 * and whose screen is a solar panel fragment built from the installing camera and the step count.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSolarPanelFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class PostInstallationStepSolarPanel : PostInstallationStep() {
    override fun isSupported(): Boolean {
        return true
    }

    override fun getPostInstallationFragment(
        installingCamera: SharedInstallingCamera,
        stepCount: Int
    ): AlarmFragment {
        // The camera and step count are passed unchanged to the fragment's factory method.
        return PostInstallationStepSolarPanelFragment.newInstance(installingCamera, stepCount)
    }
}
