package com.lorvirio.alarmmobile.analytics.feature

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

/**
 * A feature's own screen.
 */
object FeatureScreen : AnalyticsLocation("Feature Screen")
