package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The reply to subscribing to or unsubscribing from notifications: the settings after the change,
 * and whether the change was made.
 */
@JsonClass(generateAdapter = true)
class SubscribeToNotificationsResponse : GetPushNotificationSettingsResponse() {

    @Json(name = "SubscriptionSucceeded")
    var isSubscriptionSucceeded: Boolean = false
}
