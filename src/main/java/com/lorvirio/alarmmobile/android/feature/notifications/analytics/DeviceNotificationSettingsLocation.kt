/*
 * Singleton analytics location named for the device notification settings screen.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

object DeviceNotificationSettingsLocation : AnalyticsLocation("Device_Notification_Settings")
