package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

/**
 * Analytics action reported under the name "StateOfChargeDialogSettings".
 */
object VideoStateOfChargeDialogSettingsAction : AnalyticsAction("StateOfChargeDialogSettings")
