package com.lorvirio.alarmmobile.android

import java.io.Serializable

/**
 * A push notification as the app received it: its event type ([eventTypeId], e.g. 546 for an
 * incoming intercom call) and what it tells ([notificationContent]).
 */
data class PushIntent(
    val eventTypeId: Int,
    val notificationContent: NotificationContent,
) : Serializable {

    /** The system the push is about. */
    val customerId: Int
        get() = notificationContent.customerId

    /**
     * The push's content: its text [body], the system and device it is about, the id of the
     * notification ([associatedId]) and of the event it relates to ([correlatedId]), and the image
     * to show with it, if any.
     */
    data class NotificationContent(
        val body: String,
        val customerId: Int,
        val deviceId: Int,
        val associatedId: Long,
        val correlatedId: Long,
        val downloadImageFromUrlInfo: DownloadImageFromUrlInfo? = null,
    ) : Serializable

    /** Where the push's image is downloaded from. */
    data class DownloadImageFromUrlInfo(val imageUrl: String?) : Serializable
}
