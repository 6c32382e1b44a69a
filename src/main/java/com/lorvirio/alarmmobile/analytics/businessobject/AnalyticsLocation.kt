package com.lorvirio.alarmmobile.analytics.businessobject

/**
 * A place in the app that analytics events are logged from, by [locationName].
 */
open class AnalyticsLocation(val locationName: String)
