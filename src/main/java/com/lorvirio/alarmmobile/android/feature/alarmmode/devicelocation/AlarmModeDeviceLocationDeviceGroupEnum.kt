package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

/**
 * The group a device's location puts it in, by the code the server sends.
 */
enum class AlarmModeDeviceLocationDeviceGroupEnum(val value: Int) {
    UNKNOWN(0);

    companion object {
        /** The constant for [value]; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): AlarmModeDeviceLocationDeviceGroupEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
