/*
 * Wraps a dashboard reply as its own response, keeping the reply's system reminder items and its
 * token status.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The system's reminders, as the dashboard reply carries them.
 */
class TransitionSystemReminderStateResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    /**
     * A null list in the reply becomes empty, so the getter never returns null.
     */
    private val systemReminderItems: List<SystemReminderItem> = dashboardResponse.systemReminderItems.orEmpty()

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }

    fun getSystemReminderItems(): List<SystemReminderItem> = systemReminderItems
}
