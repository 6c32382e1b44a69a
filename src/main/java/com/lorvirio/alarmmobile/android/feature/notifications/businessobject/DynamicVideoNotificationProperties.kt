package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

/**
 * What a video push notification names: the event ([correlatedId], of type [eventTypeId]), the
 * camera ([deviceId], of type [deviceTypeId]) and the story it belongs to ([storyGuid], may be
 * empty).
 */
data class DynamicVideoNotificationProperties(
    val correlatedId: Long,
    val deviceTypeId: Int,
    val deviceId: Int,
    val eventTypeId: Int,
    val storyGuid: String
)
