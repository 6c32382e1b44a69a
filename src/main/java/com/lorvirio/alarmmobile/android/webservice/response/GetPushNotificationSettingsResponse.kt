package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.BaseNotificationSubscriptionResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The device's push notification settings: whether it is subscribed to push notifications, which
 * of them are paused (one bit each; 0 when none is), and the notifications it may subscribe to.
 */
@JsonClass(generateAdapter = true)
open class GetPushNotificationSettingsResponse : BaseNotificationSubscriptionResponse() {

    @Json(name = "SubscribedToPushNotifications")
    var subscribedToPushNotifications: Boolean = false

    @Json(name = "NotificationsPausedBits")
    var notificationsPausedBits: Int = 0
}
