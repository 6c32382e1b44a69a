/*
 * Sends the central-station test mode requests of a system through the shared request processing.
 * Each do-method builds its request from its arguments and queues it with queueBaseModelRequest.
 * isUpdateRelevant limits the updates this client takes to replies of those two request types.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class CsSystemTestModeClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), CsSystemTestModeClient {

    /**
     * The check compares the request's canonical class name, so a null name matches neither type
     * and returns false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetCsAccountTestModeOptionsRequest::class.java.canonicalName ||
            requestClassName == SetSystemOnTestRequest::class.java.canonicalName

    override fun doGetCSAccountTestModeOptionsRequest(customerId: Int) {
        queueBaseModelRequest(GetCsAccountTestModeOptionsRequest(customerId))
    }

    override fun doSetSystemOnTestRequest(customerId: Int, onTest: Boolean, durationHours: Int) {
        // durationHours is passed on unchanged, whatever the value of onTest.
        queueBaseModelRequest(SetSystemOnTestRequest(customerId, onTest, durationHours))
    }
}
