package com.lorvirio.alarmmobile.common.dashboardcard.util

import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard

/**
 * The dashboard screen that lays out the card layouts.
 */
interface DashboardFragmentHost {
    /**
     * The tag dialogs opened from cards report their results to; the dashboard hands each result
     * on to the card it was opened for.
     */
    fun getListenerTag(): String

    /**
     * A card found it has nothing to show, so the dashboard leaves it out.
     */
    fun onCardHidden(dashboardCard: DashboardCard)
}
