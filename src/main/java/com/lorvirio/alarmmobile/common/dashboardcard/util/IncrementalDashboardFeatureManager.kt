package com.lorvirio.alarmmobile.common.dashboardcard.util

/**
 * Which dashboard features load their own data (incrementally) instead of taking it from the
 * dashboard response. Features are numbered by their card type.
 */
interface IncrementalDashboardFeatureManager {
    fun isEnabled(cardType: Int): Boolean

    /**
     * The first dashboard response of the session arrived.
     */
    fun signalInitialDashboardResponse()
}
