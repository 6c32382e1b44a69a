/*
 * Presenter contract of the signal strength page. It combines the generic presenter for this view
 * and client with the history info sheet listener, so one object handles refresh, info and learn
 * more taps.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client.VideoSettingsSignalStrengthClient
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo.SignalStrengthHistoryInfoActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view.VideoSettingsSignalStrengthView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VideoSettingsSignalStrengthPresenter :
    AlarmPresenter<VideoSettingsSignalStrengthView, VideoSettingsSignalStrengthClient>,
    SignalStrengthHistoryInfoActionSheetListener {
    /**
     * Called when the page's refresh value button is tapped.
     */
    fun onRequestSignalStrengthClicked()
    fun onHistoryInfoClicked()
}
