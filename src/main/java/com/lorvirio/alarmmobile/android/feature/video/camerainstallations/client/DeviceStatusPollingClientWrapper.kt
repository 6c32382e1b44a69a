/*
 * Adapts a network verification client to the polling wrapper interface for one fixed customer and
 * device. Each poll fetches that device's status, and delegate registration and unregistration are
 * forwarded directly to the client.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.model.shared.webservice.polling.PollingClientWrapper
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

class DeviceStatusPollingClientWrapper(
    private val client: NetworkVerificationClient,
    private val customerId: Int,
    private val deviceId: Int,
) : PollingClientWrapper<GetDeviceStatusResponse> {
    
    override suspend fun getResponse(): CoroutineResponse<GetDeviceStatusResponse> {
        // The customer and device ids are fixed at construction, so every poll queries the same
        // device.
        return client.sendGetDeviceStatusRequest(customerId, deviceId)
    }
    
    override fun unregisterFromDelegates() {
        client.unregisterFromDelegates()
    }
    
    override fun registerAsDelegate() {
        client.registerAsDelegate()
    }
}
