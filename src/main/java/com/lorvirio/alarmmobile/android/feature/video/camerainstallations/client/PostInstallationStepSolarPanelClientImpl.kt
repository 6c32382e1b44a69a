/*
 * Implements the solar panel status client on the shared alarm client base. Each call builds one
 * update request for the selected customer and the given device, then suspends until the response
 * arrives.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.UpdateCameraSolarPanelConnectionStatusRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.UpdateCameraSolarPanelConnectionStatusResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class PostInstallationStepSolarPanelClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, clientListener), PostInstallationStepSolarPanelClient {

    override fun isUpdateRelevant(requestClass: String?): Boolean {
        // The comparison uses the class's JVM name, so only updates for this request type are
        // relevant to the listener.
        return requestClass == UpdateCameraSolarPanelConnectionStatusRequest::class.java.name
    }

    override suspend fun doUpdateCameraSolarPanelConnectionStatusRequest(
        deviceId: Int,
        isPanelConnected: Boolean
    ): UpdateCameraSolarPanelConnectionStatusResponse {
        // The customer id is read from the currently selected customer at call time rather than
        // passed in, so the request targets whichever customer is selected when the call is made.
        val updateCameraSolarPanelConnectionStatusRequest = UpdateCameraSolarPanelConnectionStatusRequest(
            mAppNetworkInterface.selectedCustomerId,
            deviceId,
            isPanelConnected
        )

        // Unlike the network verification client, this uses getResponse and returns the bare
        // response type, not a CoroutineResponse wrapper.
        return coroutinesSyncResponseHandler.getResponse(updateCameraSolarPanelConnectionStatusRequest)
    }
}
