/*
 * Sends this device's notification-settings requests through the base client's queue, and tells
 * the base class which finished requests matter to this client's listener. Both requests take
 * application.selectedCustomerId as their first argument, so the system selected at call time
 * decides which system is read or changed.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Reads and changes this device's notification settings on the selected system.
 */
class NotificationSettingsClientImpl(
    private val application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), NotificationSettingsClient {

    /**
     * Only the two request types queued here count; matching is by canonical class name, so any
     * other update class string gives false.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean =
        updateClass == GetPushNotificationSettingsRequest::class.java.canonicalName ||
            updateClass == SubscribeToNotificationsRequest::class.java.canonicalName

    override fun doGetPushNotificationSettingsRequest(betaEnabled: Boolean) =
        queueBaseModelRequest(GetPushNotificationSettingsRequest(application.selectedCustomerId, betaEnabled))

    /**
     * Unsubscribing is a subscription change with nothing to subscribe and only [notification] to
     * drop.
     */
    override fun doUnsubscribeFromNotificationRequest(notification: NotificationSubscription) =
        queueBaseModelRequest(SubscribeToNotificationsRequest(application.selectedCustomerId, emptyList(), listOf(notification)))
}
