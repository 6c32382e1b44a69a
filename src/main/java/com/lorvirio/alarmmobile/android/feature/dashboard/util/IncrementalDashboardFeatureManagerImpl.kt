package com.lorvirio.alarmmobile.android.feature.dashboard.util

import com.lorvirio.alarmmobile.android.webservice.processing.IncrementalLoadingToggles
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager

/**
 * No dashboard feature loads on its own: every card takes its data from the dashboard response,
 * which also needs nothing announced when it first arrives.
 */
object IncrementalDashboardFeatureManagerImpl : IncrementalDashboardFeatureManager, IncrementalLoadingToggles {

    override fun isEnabled(cardType: Int): Boolean = false

    override fun signalInitialDashboardResponse() {
    }
}
