package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

/**
 * The kind of device whose location is shared, by the code the server sends.
 */
enum class AlarmModeDeviceLocationDeviceTypeEnum(val value: Int) {
    UNKNOWN(0);

    companion object {
        /** The constant for [value]; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): AlarmModeDeviceLocationDeviceTypeEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
