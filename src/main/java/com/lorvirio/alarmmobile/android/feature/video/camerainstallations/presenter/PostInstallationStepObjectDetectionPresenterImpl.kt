/*
 * Shows the object-detection step after a camera's installation, built on the shared
 * post-installation presenter that holds the camera and this step's position. The create-schedule
 * click opens a web page for the camera. Skip does not move on at once: it opens a warning action
 * sheet first. Every call here goes through the nullable view, so nothing happens while no view is
 * attached.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class PostInstallationStepObjectDetectionPresenterImpl(
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    camera: SharedInstallingCamera?,
    position: Int,
) : BasePostInstallationStepPresenterImpl<PostInstallationStepObjectDetectionView, AlarmNoClient>(
    alarmApplication, multiSystemAccessManager, requestProcessor, camera, position
), PostInstallationStepObjectDetectionPresenter {

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onCreateRecordingScheduleClick() {
        // With no camera in the base presenter the click does nothing; otherwise the view gets the
        // recording-schedule page type, the camera and this presenter's postInstallationStep, and
        // what follows is up to the view.
        mCamera?.let { view?.launchWebView(WebViewItemEnum.VIDEO_ADD_SVR_RECORDING_SCHEDULE, it, postInstallationStep) }
    }

    /** Skipping asks first; the warning's own Skip for now then goes on. */
    override fun onSkipButtonClicked() {
        view?.showRecordingRuleWarningActionSheet()
    }
}
