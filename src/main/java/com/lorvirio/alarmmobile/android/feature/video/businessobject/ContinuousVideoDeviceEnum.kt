package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * Which kind of continuous recording an event's video comes from, as the server numbers it; a
 * number the app does not know reads as [NONE].
 */
enum class ContinuousVideoDeviceEnum(val value: Int) {
    NONE(0),
    SVR(1),
    OPEN_EYE(2);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ContinuousVideoDeviceEnum = entries.firstOrNull { it.value == value } ?: NONE
    }
}
