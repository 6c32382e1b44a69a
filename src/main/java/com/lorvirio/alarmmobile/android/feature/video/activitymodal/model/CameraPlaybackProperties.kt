package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

/**
 * What a camera's recording offers for playback.
 */
data class CameraPlaybackProperties(
    val earliestRecordingDateUtc: String?,
    val latestRecordingDateUtc: String?,
    val liveFrameThumbnailUrl: String?,
    val shouldDisplayTimestamp: Boolean?,
    val supportedPlaybackSpeeds: List<SupportedPlaybackSpeed>,
    val isResponding: Boolean,
    val supportsDownstreamAudio: Boolean,
)
