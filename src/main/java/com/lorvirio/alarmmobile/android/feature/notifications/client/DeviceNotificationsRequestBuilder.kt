/*
 * Describes the seam between the client and the concrete request classes. A client calls one
 * provide method per API call and sends the request object it gets back. Each method takes the
 * same arguments as the matching client method.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.PauseNotificationRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest

/**
 * Builds request objects for the Notifications API.
 */
interface DeviceNotificationsRequestBuilder
{

	// Must return a GetPushNotificationSettingsRequest for the given rid and enabled flag.
	fun provideGetPushNotificationSettingsRequest(rid: Int, enabled: Boolean): GetPushNotificationSettingsRequest

	// Receives both subscription lists together, so one request carries both changes.
	fun provideSubscribeToNotificationsRequest(rid: Int, subscribeNotifications: List<NotificationSubscription>,
											   unsubscribeNotifications: List<NotificationSubscription>): SubscribeToNotificationsRequest

	// Takes pauseUntil and pauseMode exactly as the client received them.
	fun providePauseNotificationRequest(rid: Int, pauseUntil: Long, pauseMode: Int): PauseNotificationRequest
}
