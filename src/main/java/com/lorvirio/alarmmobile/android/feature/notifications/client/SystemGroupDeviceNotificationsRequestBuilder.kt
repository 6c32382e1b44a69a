/*
 * Declares how request objects are obtained for reading push notification settings, changing
 * notification subscriptions and pausing notifications for a device group picked by its position.
 * Each method takes plain values and returns a typed web service request.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupGetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupPauseNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupSubscribeToNotificationsRequest

/**
 * Builder for creating requests to interact with group devices notifications.
 */
interface SystemGroupDeviceNotificationsRequestBuilder {
    /**
     * Both arguments go into the returned request. The interface sets no range on groupPosition.
     */
    fun provideGetPushNotificationSettingsRequest(
            groupPosition: Int,
            isGroupRequest: Boolean
    ): SystemGroupGetPushNotificationSettingsRequest
    /**
     * The two lists, whose elements may be null, describe one change for the same group:
     * subscriptions to add and subscriptions to remove.
     */
    fun provideSubscribeToNotificationsRequest(
            groupPosition: Int,
            subscribeNotifications: List<NotificationSubscription?>,
            unsubscribeNotifications: List<NotificationSubscription?>
    ): SystemGroupSubscribeToNotificationsRequest
    /**
     * minutesFromNow is a relative duration as a Long, and event is a plain Int. Nothing here
     * checks either value.
     */
    fun providePauseNotificationRequest(
            groupPosition: Int,
            minutesFromNow: Long,
            event: Int
    ): SystemGroupPauseNotificationRequest
}
