package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * Which cameras' clips the gallery lists: all of them, or only the doorbells'.
 */
enum class VideoEventTypeFilterEnum(val value: Int) {
    ALL_DEVICES(0),
    DOORBELL_ONLY(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): VideoEventTypeFilterEnum = entries.firstOrNull { it.value == value } ?: ALL_DEVICES
    }
}
