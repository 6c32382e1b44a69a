package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse

/**
 * Subscribes the system group's device to some notifications and unsubscribes it from others;
 * each list is posted as the subscriptions' command XML. The reply is JSON.
 */
class SystemGroupSubscribeToNotificationsRequest(
    systemGroupId: Int,
    subscribeNotifications: List<NotificationSubscription?>,
    unsubscribeNotifications: List<NotificationSubscription?>
) : SystemGroupRequest<SubscribeToNotificationsResponse>(systemGroupId) {

    init {
        setPostData("SubscribeNotifications", subscribeNotifications.joinToString("") { it?.commandXml.orEmpty() })
        setPostData("UnsubscribeNotifications", unsubscribeNotifications.joinToString("") { it?.commandXml.orEmpty() })
    }

    override fun getAction(): String = "SystemGroupSubscribeToNotifications"

    override fun useJson(): Boolean = true
}
