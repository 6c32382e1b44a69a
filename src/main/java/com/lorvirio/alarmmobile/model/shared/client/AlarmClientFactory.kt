/*
 * Lets each screen choose its own client type C, while the caller supplies the network interface,
 * request processor, listener and coroutine handler that the client is built from.
 */
package com.lorvirio.alarmmobile.model.shared.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Builds a screen's client (see AlarmViewModel).
 */
interface AlarmClientFactory<C : AlarmClient> {
    fun createClient(
        appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler
    ): C
}
