package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

internal class OpenDeviceStatusHandler(
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) {
    suspend operator fun invoke() {
        // Suspends until the device flow has emitted, then uses only that current value.
        val device = presenter.device.first()
        presenter.view?.openDeviceStatusView(device)
    }
}
