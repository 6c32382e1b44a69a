/*
 * Creates elevator clients for the shared AlarmClientFactory contract. It returns a
 * CardElevatorsClientImpl wired with the given network interface, request processor and listener,
 * plus its own ElevatorsRequestBuilder.
 */
package com.lorvirio.alarmmobile.model.elevators.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class CardElevatorsClientFactory : AlarmClientFactory<CardElevatorsClient> {
    override fun createClient(appNetworkInterface: AppNetworkInterface,
                              requestProcessor: IRequestProcessor,
                              listener: AlarmClient.AlarmClientListener,
                              coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler
    ): CardElevatorsClient {
        // Each call builds a new client and a new builder, and nothing is cached between calls.
        return CardElevatorsClientImpl(appNetworkInterface, requestProcessor, listener,
                ElevatorsRequestBuilder())
    }
}
