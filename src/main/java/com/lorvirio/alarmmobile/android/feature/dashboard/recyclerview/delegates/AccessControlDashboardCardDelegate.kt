package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * The access-control card's delegate. The card takes its readers from the dashboard response, so
 * it handles nothing beyond what every card delegate does.
 */
internal class AccessControlDashboardCardDelegate : DashboardCardDelegate()
