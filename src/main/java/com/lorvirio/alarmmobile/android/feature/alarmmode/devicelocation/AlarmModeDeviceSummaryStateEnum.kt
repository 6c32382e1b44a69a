package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

/**
 * What the shared device locations add up to, by the code the server sends.
 */
enum class AlarmModeDeviceSummaryStateEnum(val value: Int) {
    UNKNOWN(0);

    companion object {
        /** The constant for [value]; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): AlarmModeDeviceSummaryStateEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
