package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

class OnConnectedRecorderClickedWithDevice(
    private val devicePresenter: VideoSettingsDeviceOverviewPresenterImpl,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) {

    suspend operator fun invoke() {
        // Waits for the first device value. When connectedSvr is null, the click does nothing.
        val video = devicePresenter.device.first()
        video.connectedSvr?.let {
            presenter.view?.openConnectedRecorder(it.recorderId, it.recorderChannel)
        }
    }
}
