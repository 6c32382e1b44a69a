/*
 * Six show flags for video settings entries; as a data class, equal flags mean equal objects.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

data class VideoSettingsOverview(
    val showAutoplay: Boolean,
    val showRecordingRules: Boolean,
    val showStreamVideoToPanel: Boolean,
    val showCameraGroups: Boolean,
    val showFamiliarSubjectsButton: Boolean,
    val showAiVideoFeatures: Boolean
)
