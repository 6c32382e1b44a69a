package com.lorvirio.alarmmobile.android.feature.security.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * The security card and its arming commands in analytics events.
 */
object SecurityAnalyticsFeature : AnalyticsFeature("Security")
