/*
 * Gives system groups the same DeviceNotificationsMvvmClient contract as the default client. Like
 * that client, each method asks the injected builder for a request, then passes it to the
 * inherited coroutinesSyncResponseHandler and returns the result. It differs only in its builder
 * type, SystemGroupDeviceNotificationsRequestBuilder, and in the request classes that
 * isUpdateRelevant accepts. Callers holding the interface type need not know which variant they
 * have.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupDeleteNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupGetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupPauseNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupSubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberUpdatePushDeviceTokenRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * The constructor arguments go to AlarmClientImpl just as in the default client, and only the
 * builder is specific to this class.
 */
class SystemGroupDeviceNotificationsMvvmClientImpl(appNetworkInterface: AppNetworkInterface, requestProcessor: IRequestProcessor,
												   listener: AlarmClient.AlarmClientListener, coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler,
												   private val requestBuilder: SystemGroupDeviceNotificationsRequestBuilder)
	: AlarmClientImpl(appNetworkInterface, requestProcessor, listener, coroutinesSyncResponseHandler), DeviceNotificationsMvvmClient
{
	// Returns true only for the canonical names of the seven system-group request classes listed,
	// and false for null or any other name. The list includes the delete, Uber pause, Uber
	// subscribe and token update requests, which this client never sends, so updates from those
	// requests also reach it.
	override fun isUpdateRelevant(className: String?) = when (className)
	{
		SystemGroupGetPushNotificationSettingsRequest::class.java.canonicalName -> true
		SystemGroupSubscribeToNotificationsRequest::class.java.canonicalName -> true
		SystemGroupPauseNotificationRequest::class.java.canonicalName -> true
		SystemGroupDeleteNotificationRequest::class.java.canonicalName -> true
		SystemGroupUberPausePushNotificationsRequest::class.java.canonicalName -> true
		SystemGroupUberSubscribeToPushNotificationsRequest::class.java.canonicalName -> true
		SystemGroupUberUpdatePushDeviceTokenRequest::class.java.canonicalName -> true
		else -> false
	}

	// The return type is inferred from the handler call and must stay compatible with
	// GetPushNotificationSettingsResponse, or the override will not compile.
	override suspend fun getPushNotificationsSettingsResponse(rid: Int, enabled: Boolean) =
		coroutinesSyncResponseHandler.getResponse(requestBuilder.provideGetPushNotificationSettingsRequest(rid, enabled))

	// Both lists are forwarded together, so one system-group request carries both the
	// subscriptions and the unsubscriptions.
	override suspend fun getSubscribeToNotificationsResponse(rid: Int, subscribeNotifications: List<NotificationSubscription>,
															 unsubscribeNotifications: List<NotificationSubscription>) =
		coroutinesSyncResponseHandler.getResponse(requestBuilder.provideSubscribeToNotificationsRequest(rid, subscribeNotifications, unsubscribeNotifications))

	// The pause arguments are forwarded unchanged, and the inferred result must match
	// PauseNotificationResponse.
	override suspend fun getPauseNotificationResponse(rid: Int, pauseUntil: Long, pauseMode: Int) =
		coroutinesSyncResponseHandler.getResponse(requestBuilder.providePauseNotificationRequest(rid, pauseUntil, pauseMode))
}
