package com.lorvirio.alarmmobile.analytics.businessobject

/**
 * A feature that analytics events are logged for, by [featureName].
 */
open class AnalyticsFeature(val featureName: String)
