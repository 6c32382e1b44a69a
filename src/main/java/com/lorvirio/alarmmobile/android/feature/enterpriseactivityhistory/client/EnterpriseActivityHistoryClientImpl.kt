/*
 * Builds the enterprise activity history client on the shared AlarmClientImpl. It turns the given
 * params into a GetEnterpriseActivityHistoryRequest and waits for the reply through the base
 * class's coroutine response handler.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client

import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.BaseEnterpriseActivityHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class EnterpriseActivityHistoryClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(application, requestProcessor, listener), EnterpriseActivityHistoryClient {

    /**
     * Matches the canonical class name exactly, so updates from any other request class,
     * subclasses included, return false.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean = updateClass == GetEnterpriseActivityHistoryRequest::class.java.canonicalName

    /**
     * A new request is built on each call; it suspends until the handler returns the parsed
     * response.
     */
    override suspend fun doGetEnterpriseActivityHistoryRequest(params: BaseEnterpriseActivityHistoryRequestParams) =
        coroutinesSyncResponseHandler.getResponse(GetEnterpriseActivityHistoryRequest(params))
}
