package com.lorvirio.alarmmobile.analytics.businessobject

/**
 * An action that analytics events are logged for, by [eventName].
 */
open class AnalyticsAction(val eventName: String)
