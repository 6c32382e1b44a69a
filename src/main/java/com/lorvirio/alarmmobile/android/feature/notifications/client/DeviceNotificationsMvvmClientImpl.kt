/*
 * Sends notification requests and returns their typed responses through coroutines. Each public
 * method first asks the injected builder for a request object, then hands that request to the
 * inherited coroutinesSyncResponseHandler and returns what it yields. isUpdateRelevant tells the
 * AlarmClientImpl base which request classes this client cares about. The builder is injected
 * through the constructor, which lets the factory or a test decide how requests are made.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.PauseNotificationRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberUpdatePushDeviceTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * A class that makes the Notifications API requests over the network and delivers the responses.
 */
open class DeviceNotificationsMvvmClientImpl(appNetworkInterface: AppNetworkInterface, requestProcessor: IRequestProcessor,
											 listener: AlarmClient.AlarmClientListener, coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler,
											 private val requestBuilder: DeviceNotificationsRequestBuilder)
	: AlarmClientImpl(appNetworkInterface, requestProcessor, listener, coroutinesSyncResponseHandler), DeviceNotificationsMvvmClient
{
	// Compares the given name against the canonical names of six request classes and returns true
	// on any match. A null name matches no branch and gives false. The set also includes the three
	// Uber request classes, which this client never builds itself, so their updates count as
	// relevant too.
	override fun isUpdateRelevant(className: String?) = when(className)
	{
		GetPushNotificationSettingsRequest::class.java.canonicalName -> true
		UberPausePushNotificationsRequest::class.java.canonicalName -> true
		UberSubscribeToPushNotificationsRequest::class.java.canonicalName -> true
		UberUpdatePushDeviceTokenRequest::class.java.canonicalName -> true
		SubscribeToNotificationsRequest::class.java.canonicalName -> true
		PauseNotificationRequest::class.java.canonicalName -> true
		else -> false
	}

	// The request comes from the builder, not a direct constructor call, so a different builder
	// changes what is sent without touching this method.
	override suspend fun getPushNotificationsSettingsResponse(rid: Int, enabled: Boolean): GetPushNotificationSettingsResponse =
		coroutinesSyncResponseHandler.getResponse(requestBuilder.provideGetPushNotificationSettingsRequest(rid, enabled))

	// Both lists go to the builder as given, with no filtering or de-duplication at this layer.
	override suspend fun getSubscribeToNotificationsResponse(rid: Int, subscribeNotifications: List<NotificationSubscription>,
															 unsubscribeNotifications: List<NotificationSubscription>): SubscribeToNotificationsResponse =
		coroutinesSyncResponseHandler.getResponse(requestBuilder.provideSubscribeToNotificationsRequest(rid, subscribeNotifications, unsubscribeNotifications))

	// No return type is declared here, so it is inferred from the handler call. It must still
	// match the interface's PauseNotificationResponse or the override will not compile.
	override suspend fun getPauseNotificationResponse(rid: Int, pauseUntil: Long, pauseMode: Int) =
		coroutinesSyncResponseHandler.getResponse(requestBuilder.providePauseNotificationRequest(rid, pauseUntil, pauseMode))
}
