package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepSolarPanelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSolarPanelView

/**
 * Answering yes leads to the mounting instructions, and their done button then completes the step.
 * Answering no completes the step right away.
 */
interface PostInstallationStepSolarPanelPresenter :
    BasePostInstallationStepPresenter<PostInstallationStepSolarPanelView, PostInstallationStepSolarPanelClient> {

    /**
     * Executed when the Solar Panel Mounting Instructions done button is clicked
     */
    fun onSolarPanelMountingInstructionsDoneButtonClicked()

    /**
     * Executed when the user clicks the yes button for the question asking them
     * if they are connecting a solar panel to the camera
     */
    fun onConnectingSolarPanelYesButtonClicked()

    /**
     * Executed when the user clicks the no button for the question asking them
     * if they are connecting a solar panel to the camera
     */
    fun onConnectingSolarPanelNoButtonClicked()
}
