/*
 * Open base response that Moshi fills with the subscriptions the server reports as updated, plus a
 * flag saying whether any were.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json

open class BaseNotificationSubscriptionResponse : BaseMwsResponse() {

    /**
     * Because this is lateinit, reading it before the JSON sets it throws
     * UninitializedPropertyAccessException.
     */
    @Json(name = "UpdatedNotificationSubscriptions")
    lateinit var updatedNotifications: List<NotificationSubscription>
    @Json(name = "NotificationsUpdated")
    var isNotificationsUpdated: Boolean = false
}
