/*
 * Defines the calls a presenter makes on the video settings screen: two render calls fill the
 * general and devices sections, and each navigate call opens one destination after the view
 * reports a click.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.view

import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDevices
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsOverview
import com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter.VideoSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VideoSettingsView: AlarmView<VideoSettingsPresenter> {

    fun showSettings(videoSettingsOverview: VideoSettingsOverview)
    fun showVideoDevices(devices: VideoSettingsDevices)
    fun navigateToAddDevice()
    fun navigateToRecordingRules()
    fun navigateToStreamVideoToPanel()
    fun navigateToAutoplay()
    fun navigateToCameraGroups()
    /**
     * Needs a full list item; the fragment's own id-only redirect is private and is not part of
     * this contract.
     */
    fun navigateToDeviceOverview(videoDevice: SettingsCameraListItem)
    fun navigateToFamiliarSubjectsWebView()
    fun navigateToAiVideoFeatures()

}
