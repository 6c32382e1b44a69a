package com.lorvirio.alarmmobile.android.feature.activityhistory

/**
 * The video event types whose media reaches the history after the event itself: saved clips
 * (71, 76) and the video events the history correlates with their recordings (99, 574, 580).
 */
private val PENDING_UPLOAD_EVENT_TYPES = setOf(71, 76, 99, 574, 580)

/**
 * True for an event type whose media is still uploading when the event is reported.
 */
fun Int.isPendingUploadEvent(): Boolean = this in PENDING_UPLOAD_EVENT_TYPES
