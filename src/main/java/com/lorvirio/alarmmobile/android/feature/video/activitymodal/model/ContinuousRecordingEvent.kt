package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

/**
 * One event in a camera's continuous recording, with its UTC start and stop times as sent.
 */
data class ContinuousRecordingEvent(
    val startTimeUtc: String,
    val stopTimeUtc: String,
    val eventInSeconds: Int,
    val eventType: EventType,
)
