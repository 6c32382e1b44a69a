package com.lorvirio.alarmmobile.feature.elevators.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Elevators specific analytics feature.
 *
 * This object represents the elevators feature for the analytics usage.
 *
 */
object ElevatorsAnalyticsFeature : AnalyticsFeature("Elevators")
