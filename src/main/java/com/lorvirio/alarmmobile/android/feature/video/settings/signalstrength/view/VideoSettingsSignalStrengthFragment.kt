/*
 * Shows the signal strength page of one video device. It turns what its presenter sends into text
 * for the shared detail fragment's value, network line and history lines. The presenter is created
 * with the selected device and the shared cache, and refresh and history info taps go straight
 * back to it. The history info sheet gets that same presenter as its listener, so a learn more tap
 * reaches the presenter, which can then call openHistoryInfoArticle.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet.SettingsActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsDetailFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client.VideoSettingsSignalStrengthClient
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo.SignalStrengthHistoryInfoActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryItemUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter.VideoSettingsSignalStrengthPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter.VideoSettingsSignalStrengthPresenterImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * A video device's Wi-Fi signal strength page: the reading, its health, when it was read, and the
 * history.
 */
class VideoSettingsSignalStrengthFragment :
    VideoSettingsDetailFragment<VideoSettingsSignalStrengthClient, VideoSettingsSignalStrengthView, VideoSettingsSignalStrengthPresenter>(),
    VideoSettingsSignalStrengthView {

    /**
     * Creates new MultiSystemAccessManager and RequestProcessor instances for each presenter,
     * while VideoSettingsCacheImpl is one object shared by every presenter that receives it.
     */
    override fun createPresenter(): VideoSettingsSignalStrengthPresenter =
        VideoSettingsSignalStrengthPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), device, VideoSettingsCacheImpl)

    override fun getTitleResource(): Int = R.string.video_settings_signal_strength

    override fun onRefreshValueClicked() = presenter.onRequestSignalStrengthClicked()

    override fun onHistoryInfoButtonClicked() = presenter.onHistoryInfoClicked()

    override fun showNetworkInfo(networkInfo: NetworkInfoUiModel) = showNetworkLine(networkInfo)

    override fun showSignalStrength(deviceId: Int, signalStrength: SignalStrengthUiModel) {
        val update = signalStrength.lastUpdate
        // Uses the same cases as the overview tile, but a reading here also shows its percent and
        // time: strength 72 read at time T gives "72% · ", then the Good text, then T on a second
        // line. With no reading yet, the loading text is shown.
        val value = when (signalStrength) {
            is SignalStrengthUiModel.Ethernet -> getString(R.string.video_settings_signal_strength_ethernet)
            is SignalStrengthUiModel.NotSupported -> getString(R.string.video_settings_signal_strength_not_supported)
            is SignalStrengthUiModel.Error -> getString(R.string.video_settings_status_unavailable)
            else -> update?.let { "${it.strength}% · ${getString(it.health.textRes)}\n${it.lastUpdate}" } ?: getString(R.string.video_settings_loading)
        }
        showValue(value)
    }

    override fun showHistory(historyState: SignalStrengthHistoryState) {
        // Loading is passed as null and Empty as an empty list, so the two states reach
        // showHistoryLines as different values.
        showHistoryLines(when (historyState) {
            is SignalStrengthHistoryState.Loading -> null
            is SignalStrengthHistoryState.Empty -> emptyList()
            is SignalStrengthHistoryState.Content -> historyState.items.map { item ->
                val data = item.data
                // An Unknown item, which is a reading with no strength, shows the unavailable
                // text; a reading of 35 gives "35% · " followed by the Poor text. Either form is
                // then followed by two spaces and the timestamp.
                val reading = if (data is SignalStrengthHistoryItemUiModel.Data.Content) {
                    "${data.signalStrength}% · ${getString(data.health.textRes)}"
                } else {
                    getString(R.string.video_settings_status_unavailable)
                }
                "$reading  ${item.timestamp}"
            }
        })
    }

    override fun showHistoryInfo() {
        // The sheet's presenter receives this page's presenter as its listener, so the sheet's
        // learn more action calls onLearnMoreClicked on it.
        showFragmentDialog(
            SettingsActionSheetFactory(alarmApplication).getActionSheetDialog(SignalStrengthHistoryInfoActionSheetPresenter(alarmApplication, listener = presenter))
        )
    }

    override fun openHistoryInfoArticle(url: String) = openArticle(url)

    companion object {
        // The device is handed to the new fragment through the arguments bundle built by the base
        // fragment's arguments helper.
        fun newInstance(device: SettingsCameraListItem) = VideoSettingsSignalStrengthFragment().apply { arguments = arguments(device) }
    }
}
