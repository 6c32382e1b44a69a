package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.SetCameraNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

import kotlinx.coroutines.flow.first

internal class SetCameraNameOnSuccess(
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl,
    private val newCameraName: String
) : CoroutineResponse.OnSuccess<SetCameraNameResponse> {
    override suspend fun onSuccess(response: SetCameraNameResponse) {
        presenter.updateCacheAfterRenaming(newCameraName)

        // The cache is updated first; then the latest device is re-emitted as a copy with only its
        // name changed.
        val device = presenter.device.first()
        val updatedDevice = device.copy(name = newCameraName)
        presenter.emitDevice(updatedDevice)

        // Runs last, after the cache and the device flow both hold the new name.
        presenter.view?.setRequiresRefresh()
    }
}
