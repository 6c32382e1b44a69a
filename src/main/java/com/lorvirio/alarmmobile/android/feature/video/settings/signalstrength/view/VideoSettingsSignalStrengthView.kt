/*
 * Lists what the signal strength presenter can ask its page to do: show network info, the current
 * reading and the history state, open the history info sheet, and open the history info article at
 * a given URL.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view

import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter.VideoSettingsSignalStrengthPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VideoSettingsSignalStrengthView : AlarmView<VideoSettingsSignalStrengthPresenter> {
    fun showNetworkInfo(networkInfo: NetworkInfoUiModel)
    fun showSignalStrength(deviceId: Int, signalStrength: SignalStrengthUiModel)
    fun showHistory(historyState: SignalStrengthHistoryState)
    fun showHistoryInfo()
    fun openHistoryInfoArticle(url: String)
}
