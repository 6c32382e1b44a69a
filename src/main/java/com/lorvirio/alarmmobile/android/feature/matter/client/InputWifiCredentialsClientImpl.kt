/*
 * Turns a session id and a ready-built StartCommissioningDeviceRequestBody into a
 * StartCommissioningDeviceRequest and queues it on MatterClientImpl's micro-API path. Only updates
 * for that request class count as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.StartCommissioningDeviceRequestBody
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.StartCommissioningDeviceRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class InputWifiCredentialsClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    presenter: AlarmClient.AlarmClientListener,
) : MatterClientImpl(alarmApplication, requestProcessor, presenter, StartCommissioningDeviceRequest::class.java), InputWifiCredentialsClient {

    /**
     * The body is passed to the request as is. This client neither builds nor checks any of its
     * fields, so preparing the body is entirely the caller's job.
     */
    override fun startCommissioningDevice(sessionId: String, requestBody: StartCommissioningDeviceRequestBody) =
        queueMicroApiRequest(StartCommissioningDeviceRequest(sessionId, requestBody))
}
