/*
 * Builds task-list clients for the shared AlarmClientFactory contract by wrapping the given
 * network interface, request processor and listener in a TaskListClientImpl.
 */
package com.lorvirio.alarmmobile.model.tasklist.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class TaskListClientFactory : AlarmClientFactory<TaskListClient> {
    /**
     * Each call returns a new TaskListClientImpl, which callers see only as a TaskListClient.
     */
    override fun createClient(
        appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler
    ): TaskListClient =
        TaskListClientImpl(
            appNetworkInterface,
            requestProcessor,
            listener
        )
}
