/*
 * Builds the JSON post of a subscription change: each list becomes a comma-joined string of
 * notification ids under its own key, sent with the action SubscribeToNotifications.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Subscribes this phone to the notifications in [subscribeNotifications] and unsubscribes it from
 * those in [unsubscribeNotifications], by their ids.
 */
class SubscribeToNotificationsRequest(
    rid: Int,
    subscribeNotifications: List<NotificationSubscription>,
    unsubscribeNotifications: List<NotificationSubscription>
) : BaseTokenRequest<SubscribeToNotificationsResponse>(rid) {

    init {
        // Example: notifications with ids 12 and 34 go out as "12,34"; the order follows the list,
        // and duplicates are kept.
        setPostData("SubscribeNotificationIds", subscribeNotifications.joinToString(",") { it.notificationId.toString() })
        setPostData("UnsubscribeNotificationIds", unsubscribeNotifications.joinToString(",") { it.notificationId.toString() })
    }

    override fun getAction(): String = "SubscribeToNotifications"

    override fun useJson(): Boolean = true
}
