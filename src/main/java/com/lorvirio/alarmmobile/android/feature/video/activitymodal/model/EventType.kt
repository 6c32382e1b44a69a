package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

/**
 * What set off a stretch of continuous recording. Codes the app does not know read as UNKNOWN.
 */
enum class EventType(val value: Int) {
    UNKNOWN(0),
    MOTION(1),
    PERSON(2),
    VEHICLE(3),
    ANIMAL(4);

    companion object {
        fun fromInt(value: Int): EventType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
