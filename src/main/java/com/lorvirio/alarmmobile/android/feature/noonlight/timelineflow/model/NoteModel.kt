package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model

/**
 * A note the user adds to a safety button alarm's timeline for the responders.
 */
data class NoteModel(
    val noonlightAlarmId: Int,
    val message: String
)
