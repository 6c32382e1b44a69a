package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

class OnOpenBatteryStatusClickedWithDevice(
    private val devicePresenter: VideoSettingsDeviceOverviewPresenterImpl,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) {

    suspend operator fun invoke() {
        val settingsCamera = devicePresenter.device.first()
        val batteryInformation = settingsCamera.batteryInformation
        // Battery status opens only when the device reports battery information. Otherwise the
        // click is ignored.
        if (batteryInformation != null) {
            presenter.view?.openBatteryStatusView(
                presenter.deviceId
            )
        }
    }
}
