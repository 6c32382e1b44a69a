/*
 * Declares the two callbacks that the solar-panel step presenter uses to show mounting
 * instructions and to set up the yes/no buttons.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSolarPanelPresenter

interface PostInstallationStepSolarPanelView : BasePostInstallationStepView<PostInstallationStepSolarPanelPresenter> {
    fun showSolarPanelMountingInstructionsView()
    fun initYesNoButtons()
}
