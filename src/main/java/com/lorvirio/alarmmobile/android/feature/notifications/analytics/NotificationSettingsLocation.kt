/*
 * Singleton analytics location identified by the Notification Settings string.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

object NotificationSettingsLocation : AnalyticsLocation("Notification Settings")
