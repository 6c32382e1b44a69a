package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

/**
 * Analytics action reported under the name "DontShowAgain".
 */
object VideoDontShowAgainAction : AnalyticsAction("DontShowAgain")
