package com.lorvirio.alarmmobile.android.feature.sensor

/**
 * A role a sensor is installed in, as the server numbers it; a number the app does not know reads
 * as [UNKNOWN].
 */
enum class DeviceRoleEnum(val value: Int) {
    UNKNOWN(0),
    PULL_APART_SENSOR(1),
    DRIVEWAY_SENSOR(2);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): DeviceRoleEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
