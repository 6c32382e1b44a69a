/*
 * Supplies the do-nothing client for screens that send no requests.
 */
package com.lorvirio.alarmmobile.model.shared.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class AlarmNoClientFactory : AlarmClientFactory<AlarmNoClient> {
    /**
     * Ignores all four arguments and returns a new AlarmNoClientImpl on each call, so the listener
     * is never kept.
     */
    override fun createClient(
        appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler
    ): AlarmNoClient = AlarmNoClientImpl()
}
