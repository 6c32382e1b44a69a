package com.lorvirio.alarmmobile.model.thermostat.businessobject

/**
 * The preset a smart schedule trigger switches to, by the setpoint type numbers the schedules use
 * (1 = away, 2 = home, 3 = sleep).
 */
enum class SchedulePresetModeEnum(val value: Int) {
    Away(1),
    Home(2),
    Sleep(3);

    companion object {
        /** An unknown number gives Away, as an absent one does. */
        @JvmStatic
        fun fromInt(value: Int): SchedulePresetModeEnum = values().firstOrNull { it.value == value } ?: Away
    }
}
