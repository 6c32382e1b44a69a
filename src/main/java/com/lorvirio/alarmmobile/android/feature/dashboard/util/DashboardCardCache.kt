package com.lorvirio.alarmmobile.android.feature.dashboard.util

import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard

/**
 * The dashboard's reorderable cards by card type.
 */
interface DashboardCardCache {
    /**
     * The card of this type, or null when the app has none.
     */
    fun getDashboardCardFragment(cardType: Int): ReorderableCard?
}
