/*
 * Declares the device status page's presenter. It handles the refresh and history info taps and,
 * as the info sheet's listener, that sheet's learn-more tap.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client.VideoSettingsDeviceStatusClient
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo.DeviceStatusHistoryInfoActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view.VideoSettingsDeviceStatusView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VideoSettingsDeviceStatusPresenter :
    AlarmPresenter<VideoSettingsDeviceStatusView, VideoSettingsDeviceStatusClient>,
    DeviceStatusHistoryInfoActionSheetListener {
    /**
     * Called from the page's refresh action.
     */
    fun onRequestDeviceStatusClicked()
    fun onHistoryInfoClicked()
}
