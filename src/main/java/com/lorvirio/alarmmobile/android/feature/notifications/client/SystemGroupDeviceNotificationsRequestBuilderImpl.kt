/*
 * Fulfils the request builder contract by building each request object directly from its
 * arguments. It does no validation or caching and holds no state, so every call returns a new
 * request and calls can come in any order. Because the class is internal, code outside this module
 * reaches it only through the interface.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupGetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupPauseNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupSubscribeToNotificationsRequest

/**
 * Default implementation for SystemGroupDeviceNotificationsRequestBuilder.
 */
internal class SystemGroupDeviceNotificationsRequestBuilderImpl : SystemGroupDeviceNotificationsRequestBuilder {
    /**
     * Position and flag go to the request constructor in the same order they arrive.
     */
    override fun provideGetPushNotificationSettingsRequest(
            groupPosition: Int,
            isGroupRequest: Boolean
    ) = SystemGroupGetPushNotificationSettingsRequest(groupPosition, isGroupRequest)

    /**
     * Both lists are passed on as given, so empty lists or null elements reach the request
     * unchanged.
     */
    override fun provideSubscribeToNotificationsRequest(
            groupPosition: Int,
            subscribeNotifications: List<NotificationSubscription?>,
            unsubscribeNotifications: List<NotificationSubscription?>
    ) = SystemGroupSubscribeToNotificationsRequest(groupPosition, subscribeNotifications, unsubscribeNotifications)

    /**
     * The raw minute count and event value are passed on without any conversion.
     */
    override fun providePauseNotificationRequest(
            groupPosition: Int,
            minutesFromNow: Long,
            event: Int
    ) = SystemGroupPauseNotificationRequest(groupPosition, minutesFromNow, event)
}
