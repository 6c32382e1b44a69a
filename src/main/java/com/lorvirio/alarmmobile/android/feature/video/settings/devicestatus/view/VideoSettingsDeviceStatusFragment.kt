/*
 * Hosts the device status page on the shared video settings detail layout. It builds its presenter
 * with the shared cache, forwards the refresh and history info taps to it, and renders what the
 * presenter pushes as text lines. The history info sheet is opened through the generic settings
 * factory with the presenter as its listener, so the sheet's learn-more tap goes back to the
 * presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet.SettingsActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client.VideoSettingsDeviceStatusClient
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo.DeviceStatusHistoryInfoActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.section.stateTextRes
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter.VideoSettingsDeviceStatusPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter.VideoSettingsDeviceStatusPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsDetailFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * A video device's status page: online or offline, when that was read, and the history.
 */
class VideoSettingsDeviceStatusFragment :
    VideoSettingsDetailFragment<VideoSettingsDeviceStatusClient, VideoSettingsDeviceStatusView, VideoSettingsDeviceStatusPresenter>(),
    VideoSettingsDeviceStatusView {

    /**
     * VideoSettingsCacheImpl is passed without being constructed, so every presenter built here
     * shares that one cache instance.
     */
    override fun createPresenter(): VideoSettingsDeviceStatusPresenter =
        VideoSettingsDeviceStatusPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), device, VideoSettingsCacheImpl)

    override fun getTitleResource(): Int = R.string.video_settings_device_status

    override fun onRefreshValueClicked() = presenter.onRequestDeviceStatusClicked()

    override fun onHistoryInfoButtonClicked() = presenter.onHistoryInfoClicked()

    override fun showNetworkInfo(networkInfo: NetworkInfoUiModel) = showNetworkLine(networkInfo)

    override fun showDeviceStatus(deviceId: Int, deviceStatus: DeviceStatusUiModel) {
        // Loading keeps the last known update and Error has none, so an error shows only the state
        // text. For example, Loading with lastUpdated "10:42 AM" shows the state text and that
        // time on two lines.
        val update = deviceStatus.lastUpdate
        val state = getString(deviceStatus.stateTextRes())
        showValue(listOfNotNull(state, update?.lastUpdated).joinToString("\n"))
    }

    override fun showHistory(historyState: DeviceStatusHistoryState) {
        // Any state other than Content passes null. Each content row becomes the online or offline
        // label, two spaces, then the time text.
        showHistoryLines((historyState as? DeviceStatusHistoryState.Content)?.items?.map {
            getString(if (it.isOnline) R.string.video_settings_device_status_online else R.string.video_settings_device_status_offline) + "  " + it.timeText
        })
    }

    override fun showHistoryInfo() {
        // Uses the base SettingsActionSheetFactory, which gives the info sheet an empty argument
        // bundle.
        showFragmentDialog(
            SettingsActionSheetFactory(alarmApplication).getActionSheetDialog(DeviceStatusHistoryInfoActionSheetPresenter(alarmApplication, listener = presenter))
        )
    }

    override fun openHistoryInfoArticle(url: String) = openArticle(url)

    companion object {
        // The device goes into the fragment's arguments, which Android keeps when it recreates the
        // fragment.
        fun newInstance(device: SettingsCameraListItem) = VideoSettingsDeviceStatusFragment().apply { arguments = arguments(device) }
    }
}
