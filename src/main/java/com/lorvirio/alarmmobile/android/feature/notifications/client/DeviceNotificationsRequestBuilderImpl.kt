/*
 * Default builder that turns each call's arguments straight into the matching request object. It
 * does no checking, conversion or caching, so whatever the client passes, including empty lists,
 * reaches the request constructor unchanged. DeviceNotificationsMvvmClientFactory creates a new
 * instance for every client it builds.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.PauseNotificationRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest

/**
 * Builds request objects for the Notifications API.
 */
class DeviceNotificationsRequestBuilderImpl : DeviceNotificationsRequestBuilder
{
	// Returns a new request for each call, so every fetch sends its own object.
	override fun provideGetPushNotificationSettingsRequest(rid: Int, enabled: Boolean): GetPushNotificationSettingsRequest =
		GetPushNotificationSettingsRequest(rid, enabled)

	// The same list references are handed to the request, so later changes to those lists by the
	// caller are not guarded against here.
	override fun provideSubscribeToNotificationsRequest(rid: Int, subscribeNotifications: List<NotificationSubscription>,
														unsubscribeNotifications: List<NotificationSubscription>): SubscribeToNotificationsRequest =
		SubscribeToNotificationsRequest(rid, subscribeNotifications, unsubscribeNotifications)

	// pauseUntil and pauseMode are forwarded as is, with no range check.
	override fun providePauseNotificationRequest(rid: Int, pauseUntil: Long, pauseMode: Int): PauseNotificationRequest =
		PauseNotificationRequest(rid, pauseUntil, pauseMode)
}
