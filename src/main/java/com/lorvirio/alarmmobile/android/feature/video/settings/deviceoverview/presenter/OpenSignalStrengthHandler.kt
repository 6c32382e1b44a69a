package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo

import kotlinx.coroutines.flow.first

internal class OpenSignalStrengthHandler(
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) {
    suspend operator fun invoke() {
        val device = presenter.device.first()
        val isEthernet = device.networkInfo?.connectivityState ==
            NetworkInfo.ConnectivityState.Ethernet

        // Ethernet devices have no signal strength view; a null networkInfo is not Ethernet, so
        // the view still opens.
        if (!isEthernet) {
            presenter.view?.openSignalStrengthView(device)
        }
    }
}
