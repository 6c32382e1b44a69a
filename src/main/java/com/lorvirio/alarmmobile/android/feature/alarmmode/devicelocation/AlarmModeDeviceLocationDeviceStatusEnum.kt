package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

/**
 * The status of a shared device location, by the code the server sends.
 */
enum class AlarmModeDeviceLocationDeviceStatusEnum(val value: Int) {
    UNKNOWN(0);

    companion object {
        /** The constant for [value]; a missing or unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int?): AlarmModeDeviceLocationDeviceStatusEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
