package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

internal class ReconnectDeviceHandler(
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) {
    /**
     * Does nothing when the MAC address is empty; the recovery flow receives both the MAC address
     * and the device id.
     */
    suspend operator fun invoke() {
        val device = presenter.device.first()
        // Recovery is only possible when the device has a known MAC address.
        (device.macAddress.takeIf { it.isNotEmpty() })?.let { macAddress ->
            presenter.view?.launchBleDeviceRecoveryFlow(macAddress, presenter.deviceId)
        }
    }
}
