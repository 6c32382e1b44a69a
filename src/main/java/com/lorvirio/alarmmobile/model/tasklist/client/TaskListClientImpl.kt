/*
 * Adds a task-list filter to the shared AlarmClientImpl behaviour, so only updates from
 * GetTaskListRequest count as relevant.
 */
package com.lorvirio.alarmmobile.model.tasklist.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.tasklist.webservice.request.GetTaskListRequest

class TaskListClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), TaskListClient {

    /**
     * Compares against the request's fully qualified canonical name, so a simple name such as
     * "GetTaskListRequest" or a null input returns false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GetTaskListRequest::class.java.canonicalName
    }
}
