package com.lorvirio.alarmmobile.android.feature.activityhistory.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * The activity history and the screens its events open in analytics events.
 */
object ActivityAnalyticsFeature : AnalyticsFeature("Activity")
