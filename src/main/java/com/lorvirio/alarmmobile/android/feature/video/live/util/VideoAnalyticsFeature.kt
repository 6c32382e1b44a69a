package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * The live video feature, as analytics names it.
 */
object VideoAnalyticsFeature : AnalyticsFeature("Video")
