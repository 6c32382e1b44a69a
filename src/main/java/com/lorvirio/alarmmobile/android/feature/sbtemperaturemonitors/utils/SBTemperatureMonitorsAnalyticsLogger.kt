package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.utils

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils

/**
 * Logs what users do on the business temperature monitors card.
 */
class SBTemperatureMonitorsAnalyticsLogger {
    fun logExpandCardClickedEvent() {
        ADCAnalyticsUtils.feature("Temperature Monitors", "Dashboard", "Expand Card")
    }
}
