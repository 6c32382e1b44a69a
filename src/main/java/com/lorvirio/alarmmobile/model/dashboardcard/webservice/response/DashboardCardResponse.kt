package com.lorvirio.alarmmobile.model.dashboardcard.webservice.response

/**
 * A response that feeds a dashboard card.
 */
interface DashboardCardResponse {

    /** True when the response holds something for its card to show. */
    fun hasDashboardCardData(): Boolean
}
