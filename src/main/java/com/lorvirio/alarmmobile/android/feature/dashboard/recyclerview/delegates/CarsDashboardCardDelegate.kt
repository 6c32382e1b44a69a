package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * The cars card's delegate. The card takes its cars from the dashboard response, so no request of
 * its own concerns it.
 */
internal class CarsDashboardCardDelegate : DashboardCardDelegate()
