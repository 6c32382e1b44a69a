/*
 * Turns each analytics call into one info line through BaseLogger, built from the feature or
 * category, the event or action, the location and any parameters. Nothing is kept between calls.
 */
package com.lorvirio.alarmmobile.analytics.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature
import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Logs analytics events. The app has no analytics service here, so events go to the log.
 */
object ADCAnalyticsUtils {

    @JvmStatic
    fun logFeatureEvent(feature: AnalyticsFeature, location: String) {
        BaseLogger.i("Analytics: ${feature.featureName} at $location")
    }

    @JvmStatic
    fun logFeatureEvent(feature: AnalyticsFeature, location: AnalyticsLocation, eventName: String) {
        BaseLogger.i("Analytics: ${feature.featureName} $eventName at ${location.locationName}")
    }

    @JvmStatic
    fun logFeatureEvent(feature: AnalyticsFeature, location: AnalyticsLocation, eventName: String, parameters: Map<String, String>) {
        // The parameters print as the Map's own toString, e.g. {card=arm}, after the location.
        BaseLogger.i("Analytics: ${feature.featureName} $eventName at ${location.locationName} $parameters")
    }

    @JvmStatic
    fun feature(category: String, location: String, action: String) {
        // Unlike the feature overloads, the category is a plain string and is followed by a colon,
        // e.g. "Analytics: Thermostats: Open at Dashboard".
        BaseLogger.i("Analytics: $category: $action at $location")
    }

    @JvmStatic
    fun logEvent(eventName: String, parameters: Map<String, String>) {
        BaseLogger.i("Analytics: $eventName $parameters")
    }
}
