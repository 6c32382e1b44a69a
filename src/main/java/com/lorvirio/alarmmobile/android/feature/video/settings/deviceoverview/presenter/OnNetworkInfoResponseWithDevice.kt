package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import kotlinx.coroutines.flow.first

class OnNetworkInfoResponseWithDevice(
    private val devicePresenter: VideoSettingsDeviceOverviewPresenterImpl,
    private val response: GetNetworkInfoResponse,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) {

    suspend operator fun invoke() {
        val settingsCamera = devicePresenter.device.first()
        val networkInfo = response.toModel()
        // The device is re-emitted with the fresh network info before any signal strength update
        // is sent.
        presenter.emitDevice(settingsCamera.copy(networkInfo = networkInfo))

        // Ethernet is checked first, so a wired camera shows Ethernet even when
        // supportsSignalStrength is false. Wireless only triggers a fetch if signal strength is
        // supported. Any other state shows Error. If client is null on wireless, nothing is
        // emitted here.
        if (networkInfo.connectivityState == NetworkInfo.ConnectivityState.Ethernet) {
            presenter.signalStrengthUpdates.emit(SignalStrengthUiModel.Ethernet)
        } else if (!networkInfo.supportsSignalStrength) {
            presenter.signalStrengthUpdates.emit(SignalStrengthUiModel.NotSupported)
        } else if (networkInfo.connectivityState == NetworkInfo.ConnectivityState.Wireless) {
            // Wireless signal strength is fetched separately and reported back to the presenter
            presenter.client?.getSignalStrength(presenter.deviceId)
        } else {
            presenter.signalStrengthUpdates.emit(SignalStrengthUiModel.Error)
        }
    }
}
