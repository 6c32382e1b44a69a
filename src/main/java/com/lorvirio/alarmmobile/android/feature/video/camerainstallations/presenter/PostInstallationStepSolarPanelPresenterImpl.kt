package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepSolarPanelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepSolarPanelClientImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSolarPanelView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import kotlinx.coroutines.launch

class PostInstallationStepSolarPanelPresenterImpl(
    alarmApplication: AlarmApplication?,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    currentInstallingCamera: SharedInstallingCamera?,
    postInstallationStep: Int
) :
    BasePostInstallationStepPresenterImpl<PostInstallationStepSolarPanelView, PostInstallationStepSolarPanelClient>(
        alarmApplication,
        msaManager,
        requestProcessor,
        currentInstallingCamera,
        postInstallationStep
    ), PostInstallationStepSolarPanelPresenter {
    override fun createClient(): PostInstallationStepSolarPanelClientImpl {
        return PostInstallationStepSolarPanelClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    /**
     * The status update runs in a coroutine without being awaited. The instructions appear before
     * the request finishes, and its result never changes what is shown.
     */
    override fun onConnectingSolarPanelYesButtonClicked() {
        updateSolarPanelConnectionStatus(true)
        view?.showSolarPanelMountingInstructionsView()
    }

    /**
     * Only a yes answer reports anything to the server. Answering no sends no connection status.
     */
    override fun onConnectingSolarPanelNoButtonClicked() {
        handleStepCompletion()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        view?.initYesNoButtons()
    }

    /**
     * Updates the server with whether the camera has a solar panel or not
     */
    private fun updateSolarPanelConnectionStatus(connectedToSolarPanel: Boolean) {
        // Ensure we have the camera that we are interacting with in order to update stuff
        mCamera?.let {
            // When mCamera is null, nothing is sent, but the yes handler still shows the mounting
            // instructions.
            presenterScope.launch {
                // A null client skips the request silently.
                client?.doUpdateCameraSolarPanelConnectionStatusRequest(
                    mCamera.deviceId,
                    connectedToSolarPanel
                )
            }
        }
    }

    override fun onSolarPanelMountingInstructionsDoneButtonClicked() {
        handleStepCompletion()
    }

    /**
     * Handles navigation after a particular step in the post installation checklist
     * is completed
     */
    private fun handleStepCompletion() {
        // Are we out of post installation steps?
        if (isLastPostInstallationStep()) {
            // On the final step the checklist is finished instead of advancing past its end.
            onDoneClicked()
        } else {
            // We're not done, go to the next step
            onNextClicked()
        }
    }
}
