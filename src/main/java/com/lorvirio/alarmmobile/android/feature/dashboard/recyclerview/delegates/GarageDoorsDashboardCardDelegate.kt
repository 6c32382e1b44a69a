package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * The garage card's delegate. The card takes its doors from the dashboard response, so no
 * request of its own concerns it, and it handles nothing beyond what every card delegate does.
 */
internal class GarageDoorsDashboardCardDelegate : DashboardCardDelegate()
