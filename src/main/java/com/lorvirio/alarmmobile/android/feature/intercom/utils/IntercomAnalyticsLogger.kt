package com.lorvirio.alarmmobile.android.feature.intercom.utils

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils

/**
 * Logs the intercom's analytics events from the screen [location].
 */
class IntercomAnalyticsLogger(private val location: String) {

    fun logBuzzOpenPressed() {
        ADCAnalyticsUtils.feature("Intercom", location, "Buzz Open")
    }
}
