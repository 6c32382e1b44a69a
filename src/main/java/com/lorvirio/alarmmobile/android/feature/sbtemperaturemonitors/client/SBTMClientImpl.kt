/*
 * Loads business temperature monitors by queueing a dashboard request through the shared client
 * base. The same base sends replies to the listener given at construction. Only updates from the
 * dashboard request class count as relevant to this client.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * The monitors come with the dashboard reply, so loading them asks for the dashboard again.
 */
class SBTMClientImpl(
    application: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), SBTMClient {

    override fun getSBTMList(customerId: Int, extraData: Bundle) {
        // The extra data is queued together with the request, and false is passed as
        // DashboardRequest's second argument.
        queueBaseModelRequest(DashboardRequest(customerId, false), extraData)
    }

    /**
     * Compares canonical class names, so a null name or any other request class is not relevant.
     */
    override fun isUpdateRelevant(className: String?): Boolean = className == DashboardRequest::class.java.canonicalName
}
