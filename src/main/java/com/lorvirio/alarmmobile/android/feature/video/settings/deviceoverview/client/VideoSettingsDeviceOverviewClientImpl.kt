/*
 * Implements the device overview client by building one webservice request per call, each scoped
 * to the currently selected customer, and passing it to the inherited coroutine response handler.
 * Rename and delete go through getResponseOrError, which yields a CoroutineResponse, while the
 * list fetches go through getResponse and yield the response object directly. isUpdateRelevant
 * adds this client's five request types to those the parent already treats as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client

import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request.SetCameraNameRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.SetCameraNameResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.request.DeleteCameraRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

/**
 * All four constructor arguments go straight to VideoSettingsDeviceClientImpl, and
 * mAppNetworkInterface and coroutinesSyncResponseHandler used below come from that superclass
 * chain.
 */
class VideoSettingsDeviceOverviewClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    videoSettingsCache: VideoSettingsCache
) : VideoSettingsDeviceClientImpl(
    application = application,
    requestProcessor = requestProcessor,
    listener = listener,
    videoSettingsCache = videoSettingsCache
), VideoSettingsDeviceOverviewClient {
    override suspend fun doSetCameraNameRequest(
        deviceId: Int,
        cameraName: String
    ): CoroutineResponse<SetCameraNameResponse> {
        // The customer id is read each time a request is built, so a call made after the selected
        // customer changes targets the new customer.
        val request = SetCameraNameRequest(mAppNetworkInterface.selectedCustomerId, deviceId, cameraName)
        return coroutinesSyncResponseHandler.getResponseOrError(request)
    }

    override suspend fun deleteDevice(deviceId: Int): CoroutineResponse<DeleteCameraResponse> {
        val request = DeleteCameraRequest(mAppNetworkInterface.selectedCustomerId, deviceId)
        return coroutinesSyncResponseHandler.getResponseOrError(request)
    }

    override suspend fun getCameraList(): GetCameraListResponse {
        val request = GetCameraListRequest(mAppNetworkInterface.selectedCustomerId)
        // Unlike the rename and delete calls, the result is not wrapped in a CoroutineResponse, so
        // how a failure surfaces depends on getResponse rather than on a returned wrapper.
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    override suspend fun getDoorbellList(): GetDoorbellCameraListResponse {
        val request = GetDoorbellCameraListRequest(mAppNetworkInterface.selectedCustomerId)
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    override suspend fun getSettingsDeviceList(): GetVideoSettingsCameraListResponse {
        val request = GetVideoSettingsCameraListRequest(mAppNetworkInterface.selectedCustomerId)
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    /**
     * Compares against the canonical class name of each request this client sends; for example,
     * the name of SetCameraNameRequest returns true, while any other name falls through to the
     * parent's check, so inherited request types keep their answer.
     */
    override fun isUpdateRelevant(requestClassName: String): Boolean {
        return when (requestClassName) {
            DeleteCameraRequest::class.java.canonicalName -> true
            GetCameraListRequest::class.java.canonicalName -> true
            GetDoorbellCameraListRequest::class.java.canonicalName -> true
            GetVideoSettingsCameraListRequest::class.java.canonicalName -> true
            SetCameraNameRequest::class.java.canonicalName -> true
            else -> super.isUpdateRelevant(requestClassName)
        }
    }
}
