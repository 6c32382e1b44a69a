package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.analytics.feature.dashboard.DashboardScreen

/**
 * Where the live video events happen, for analytics. Live video is shown by the dashboard's video
 * card.
 */
object DetermineVideoLocation {
    fun getAnalyticsLocation(): AnalyticsLocation = DashboardScreen
}
