package com.lorvirio.alarmmobile.common.dashboardcard.card

/**
 * A card that loads on its own (incrementally) and offers a retry when its load failed.
 */
interface IncrementalDashboardCardErrorHandler {
    fun showIncrementalRetryButton()
}
