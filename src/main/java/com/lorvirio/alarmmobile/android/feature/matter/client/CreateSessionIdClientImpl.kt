/*
 * Queues a CreateSessionIdRequest that takes no arguments through MatterClientImpl and listens
 * only for that request class. Its result is the session id that the wizard's other clients take
 * as input.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CreateSessionIdRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class CreateSessionIdClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    presenter: AlarmClient.AlarmClientListener,
) : MatterClientImpl(alarmApplication, requestProcessor, presenter, CreateSessionIdRequest::class.java), CreateSessionIdClient {

    /**
     * Each call builds a new request object, so calling twice queues two requests.
     */
    override fun createSessionId() = queueMicroApiRequest(CreateSessionIdRequest())
}
