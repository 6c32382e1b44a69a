/*
 * Defines the video settings presenter, bound to a VideoSettingsView and a VideoSettingsClient
 * through AlarmPresenter. The view forwards taps and refresh requests, and camera installation
 * results arrive through onCameraInstallationResult.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallationsResult
import com.lorvirio.alarmmobile.android.feature.video.settings.main.client.VideoSettingsClient
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VideoSettingsPresenter : AlarmPresenter<VideoSettingsView, VideoSettingsClient> {
    fun onCameraInstallationResult(cameraInstallationsResult: CameraInstallationsResult)

    /**
     * Takes the tapped row's index rather than a device object, so implementations must map it
     * back to their own list.
     */
    fun onVideoDeviceClicked(position: Int)

    fun onAutoplayClicked()

    fun onCameraGroupsClicked()

    fun onRecordingRulesClicked()

    fun onAddDeviceClicked()

    fun onStreamVideoToPanelClicked()

    fun onFamiliarSubjectsButtonClicked()

    fun onRefreshRequired()

    fun onAiVideoFeaturesClicked()
}
