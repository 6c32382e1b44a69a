package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

/**
 * The light a camera carries (LightCameraType in the camera list).
 */
enum class LightCameraType(val value: Int) {
    NONE(0),
    FLOODLIGHT(1),
    SPOTLIGHT(2);

    companion object {
        fun fromInt(value: Int): LightCameraType = entries.firstOrNull { it.value == value } ?: NONE
    }
}
