/*
 * Declares the client contract for fetching one device's status by customer and device id, as a
 * suspending call that returns a CoroutineResponse wrapper.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

interface NetworkVerificationClient : AlarmClient {
    suspend fun sendGetDeviceStatusRequest(
        customerId: Int,
        deviceId: Int
    ): CoroutineResponse<GetDeviceStatusResponse>
}
