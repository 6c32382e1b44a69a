package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Offers to create a recording schedule for the new camera's detections; skipping it first warns
 * that without a recording rule nothing detected is recorded.
 */
interface PostInstallationStepObjectDetectionPresenter :
    BasePostInstallationStepPresenter<PostInstallationStepObjectDetectionView, AlarmNoClient> {
    fun onCreateRecordingScheduleClick()
}
