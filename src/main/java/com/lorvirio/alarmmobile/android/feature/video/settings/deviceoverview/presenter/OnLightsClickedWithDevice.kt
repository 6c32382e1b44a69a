package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.LightCameraType
import kotlinx.coroutines.flow.first

class OnLightsClickedWithDevice(
    private val devicePresenter: VideoSettingsDeviceOverviewPresenterImpl,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) {

    suspend operator fun invoke() {
        val settingsCamera = devicePresenter.device.first()
        // Floodlights open the lights overview and spotlights open the single lights settings
        // screen. Any other lightCameraType does nothing on click.
        if (settingsCamera.lightCameraType == LightCameraType.FLOODLIGHT) {
            presenter.view?.openLightsSettingsOverview(
                presenter.deviceId
            )
        } else if (settingsCamera.lightCameraType == LightCameraType.SPOTLIGHT) {
            presenter.view?.openLightsSettings(
                presenter.deviceId
            )
        }
    }
}
