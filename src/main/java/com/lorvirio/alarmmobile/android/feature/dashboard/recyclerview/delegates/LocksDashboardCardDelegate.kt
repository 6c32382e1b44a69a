package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper

/**
 * The locks card's delegate for the card [tag]. The card takes its locks from the dashboard
 * response, so no request of its own concerns it.
 */
internal class LocksDashboardCardDelegate(
    dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    tag: String
) : DashboardCardDelegate()
