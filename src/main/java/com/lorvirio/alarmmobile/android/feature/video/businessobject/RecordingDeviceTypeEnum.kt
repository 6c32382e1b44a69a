package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * The kind of device that records a camera's continuous video ("RecordingDeviceType").
 */
enum class RecordingDeviceTypeEnum(val value: Int) {
    NONE(0),
    CLOUD(1),
    LOCAL(2);

    companion object {
        /** An unknown number is [NONE]. */
        @JvmStatic
        fun fromInt(value: Int): RecordingDeviceTypeEnum = entries.firstOrNull { it.value == value } ?: NONE
    }
}
