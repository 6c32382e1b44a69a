/*
 * Two navigation calls every post-installation step view offers: open a given next page, or end
 * the post-installation steps.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface BasePostInstallationStepView<P> : AlarmView<P> {
    fun showNextStep(fragment: AlarmFragment)
    fun finishPostInstallation()
}
