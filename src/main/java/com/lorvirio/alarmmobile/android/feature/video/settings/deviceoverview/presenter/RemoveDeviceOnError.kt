package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.model.shared.webservice.error.RequestException
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

internal class RemoveDeviceOnError(
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : CoroutineResponse.OnError {
    /**
     * The retry callback is never invoked, so a failed delete only shows a message.
     */
    override suspend fun onError(error: RequestException, retry: () -> Unit) {
        presenter.view?.showFailedMessage()
    }
}
