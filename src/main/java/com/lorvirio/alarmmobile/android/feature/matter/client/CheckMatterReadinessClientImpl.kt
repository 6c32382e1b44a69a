/*
 * Sends the readiness check as a CheckMatterReadinessRequest through MatterClientImpl's micro-API
 * queue. Only updates tagged with that request class's canonical name count as relevant for its
 * presenter.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CheckMatterReadinessRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class CheckMatterReadinessClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    presenter: AlarmClient.AlarmClientListener,
) : MatterClientImpl(alarmApplication, requestProcessor, presenter, CheckMatterReadinessRequest::class.java), CheckMatterReadinessClient {

    /**
     * The session id goes into the request unchanged. Each call builds and queues a new request.
     */
    override fun checkMatterReadiness(sessionId: String) = queueMicroApiRequest(CheckMatterReadinessRequest(sessionId))
}
