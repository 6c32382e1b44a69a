package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.video.businessobject.FullDuplexActionEnum

/**
 * Logs the two-way audio button presses of a stream under one category and location.
 */
class TwoWayAudioAnalyticsLogger(private val category: String, private val location: String) {

    fun trackMicButtonPressed(action: FullDuplexActionEnum) {
        ADCAnalyticsUtils.feature(category, location, action.eventName)
    }
}
