/*
 * Ties the task list dashboard card to the requests it cares about.
 */
package com.lorvirio.alarmmobile.feature.tasklist.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.tasklist.webservice.request.GetTaskListRequest

internal class TaskListCardDelegate: DashboardCardDelegate() {
    /**
     * The set holds GetTaskListRequest's fully qualified class name, so entries are compared by
     * that string.
     */
    override val relevantRequests: Set<String> = hashSetOf(
        GetTaskListRequest::class.java.canonicalName
    )
}
