/*
 * Declares what the device status screen can be told to do through AlarmView bound to
 * VideoSettingsDeviceStatusPresenter: show the network info, show a status keyed by device id,
 * show a history state, show the history info with no argument, and open a history info article by
 * URL.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter.VideoSettingsDeviceStatusPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VideoSettingsDeviceStatusView : AlarmView<VideoSettingsDeviceStatusPresenter> {
    fun showNetworkInfo(networkInfo: NetworkInfoUiModel)
    fun showDeviceStatus(deviceId: Int, deviceStatus: DeviceStatusUiModel)
    fun showHistory(historyState: DeviceStatusHistoryState)
    fun showHistoryInfo()
    fun openHistoryInfoArticle(url: String)
}
