package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

/**
 * How precisely a device's location is shared during an alarm, by the code the server sends.
 */
enum class AlarmModeDeviceLocationGranularity(val value: Int) {
    UNKNOWN(0);

    companion object {
        /** The constant for [value]; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): AlarmModeDeviceLocationGranularity = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
