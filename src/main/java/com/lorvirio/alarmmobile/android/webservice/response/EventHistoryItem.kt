package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceEventInfo
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One event of the system's history: what happened ([eventTypeId], [eventDescription]), when
 * ([eventDate], the server's GMT XML date text), on which device, and what media it has. The
 * server's [comment] carries further values as a query string ("svr_id=5&has_svr=1").
 */
@JsonClass(generateAdapter = true)
data class EventHistoryItem(
    @Json(name = "EventId") val eventId: Long = 0,
    @Json(name = "EventDate") val eventDate: String = "",
    @Json(name = "EventType") val eventTypeId: Int = 0,
    @Json(name = "EventSource") val eventSource: String? = null,
    @Json(name = "EventDescription") val eventDescription: String = "",
    @Json(name = "CommandStatus") val commandStatusValue: Int = 0,
    @Json(name = "DeviceId") val deviceId: Int = 0,
    @Json(name = "DeviceType") val deviceType: Int = 0,
    @Json(name = "DeviceDescription") val deviceDescription: String = "",
    @Json(name = "DeviceRoles") val deviceRoleValues: List<Int>? = null,
    @Json(name = "SupportsAlarmRecap") val supportsAlarmRecap: Boolean = false,
    @Json(name = "ThumbnailUrl") val thumbnailUrl: String? = null,
    @Json(name = "ThumbnailTimestamp") val thumbnailTimestamp: String? = null,
    @Json(name = "FrameCount") val frameCount: Int = 0,
    @Json(name = "ClassificationType") val classificationTypeValue: Int = 0,
    @Json(name = "CustomIcon") val customIconValue: Int = 0,
    @Json(name = "VideoStreamType") val videoStreamTypeValue: Int = 0,
    @Json(name = "VideoStreamLink") val videoStreamLink: String? = null,
    @Json(name = "AssociateDeviceEventInfo") val associateDeviceEventInfo: AssociateDeviceEventInfo = AssociateDeviceEventInfo(),
    @Json(name = "Comment") val comment: String? = null
) {
    /** The comment's values by name, or null without a comment. */
    val parsedComment: Map<String, String>?
        get() = comment?.let { StringUtils.splitQueryParameters("?$it") }
}
