package com.lorvirio.alarmmobile.analytics.provider

/** A screen that analytics names as a feature's screen. */
interface AnalyticsFeatureScreen {
    fun getAnalyticsFeatureScreenName(): String
}
