/*
 * Singleton analytics feature identified by the Push Notifications string.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object PushNotificationsAnalyticsFeature : AnalyticsFeature("Push Notifications")
