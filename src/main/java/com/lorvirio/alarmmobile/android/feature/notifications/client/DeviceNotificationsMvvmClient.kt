/*
 * Declares the coroutine-facing contract for the notification calls, with one suspend method per
 * request kind. Each method takes a rid and returns the matching typed response. Because it
 * extends AlarmClient, an implementation also carries that base client's listener and update
 * filtering.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Makes the Notifications API requests over the network and delivers the responses.
 */
interface DeviceNotificationsMvvmClient : AlarmClient
{
	// Fetches push notification settings, passing the enabled flag through with the rid.
	suspend fun getPushNotificationsSettingsResponse(rid: Int, enabled: Boolean): GetPushNotificationSettingsResponse

	// Sends both lists in one call, so subscribing and unsubscribing happen in a single request.
	suspend fun getSubscribeToNotificationsResponse(rid: Int, subscribeNotifications: List<NotificationSubscription>,
													unsubscribeNotifications: List<NotificationSubscription>): SubscribeToNotificationsResponse

	// pauseUntil is a Long and pauseMode an Int, both passed on unchanged.
	suspend fun getPauseNotificationResponse(rid: Int, pauseUntil: Long, pauseMode: Int): PauseNotificationResponse
}
