package com.lorvirio.alarmmobile.analytics.feature.dashboard

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

/**
 * The dashboard (its cards and the action sheets they open).
 */
object DashboardScreen : AnalyticsLocation("Dashboard")
