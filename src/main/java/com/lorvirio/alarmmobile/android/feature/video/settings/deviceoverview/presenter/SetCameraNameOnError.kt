package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.model.shared.webservice.error.RequestException
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

internal class SetCameraNameOnError(
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : CoroutineResponse.OnError {
    /**
     * The error and retry callback are unused; the cache and the device flow stay unchanged.
     */
    override suspend fun onError(error: RequestException, retry: () -> Unit) {
        presenter.view?.showFailedMessage()
    }
}
