/*
 * Implements AmbientCareGiverFencesClient on top of AlarmClientImpl. It builds a
 * SendQueryLocationCommandRequest and queues it through the base class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.SendQueryLocationCommandRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AmbientCareGiverFencesClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), AmbientCareGiverFencesClient {

    /**
     * Reports an update as relevant only when its class name equals the canonical name of
     * SendQueryLocationCommandRequest, the one request this client sends.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean =
        updateClass == SendQueryLocationCommandRequest::class.java.canonicalName

    override fun doSendQueryLocationCommandRequest(customerId: Int, careReceiverId: Int) =
        queueBaseModelRequest(SendQueryLocationCommandRequest(customerId, careReceiverId))
}
