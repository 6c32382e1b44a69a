/*
 * Queues a GetMicroApiInfoRequest for the selected customer and claims only that request's updates
 * as its own.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.request.GetMicroApiInfoRequest

/**
 * Fetches fresh micro-API routing data (JWTs) for the selected system.
 */
class MicroApiJwtClient(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener) {

    fun doGetMicroApiInfoRequest() {
        // Uses the customer that is selected at call time, read from the network interface.
        queueBaseModelRequest(GetMicroApiInfoRequest(mAppNetworkInterface.selectedCustomerId))
    }

    /**
     * Matches by canonical class name, so any other request, or a null name, is not relevant to
     * this client.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetMicroApiInfoRequest::class.java.canonicalName
}
