/*
 * Implements the device status client on the shared alarm client base. Each call sends one status
 * request and suspends until its result is available. Only updates for the status request type are
 * treated as relevant to this client.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

/**
 * Client used for polling device status during installation network verification
 */
class NetworkVerificationClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), NetworkVerificationClient {

    override fun isUpdateRelevant(requestClass: String): Boolean {
        // The comparison uses the canonical class name, so only updates for GetDeviceStatusRequest
        // pass.
        return GetDeviceStatusRequest::class.java.canonicalName == requestClass
    }

    override suspend fun sendGetDeviceStatusRequest(
        customerId: Int,
        deviceId: Int
    ): CoroutineResponse<GetDeviceStatusResponse> {
        // The CoroutineResponse from getResponseOrError is what DeviceStatusPollingClientWrapper
        // hands back to the polling base class on each poll.
        return coroutinesSyncResponseHandler.getResponseOrError(
            GetDeviceStatusRequest(customerId, deviceId)
        )
    }
}
