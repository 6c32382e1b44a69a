package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

internal class RemoveDeviceOnSuccess(
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) : CoroutineResponse.OnSuccess<DeleteCameraResponse> {
    /**
     * The response body is ignored; any successful delete is handed straight to the presenter.
     */
    override suspend fun onSuccess(response: DeleteCameraResponse) {
        presenter.onDeviceDeletedSuccessfully()
    }
}
