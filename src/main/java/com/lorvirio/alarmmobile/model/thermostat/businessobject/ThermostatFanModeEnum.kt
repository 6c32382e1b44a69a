package com.lorvirio.alarmmobile.model.thermostat.businessobject

/**
 * A thermostat's fan mode. ON_1_HOUR is only ever requested: the thermostat then reports ON_HIGH.
 */
enum class ThermostatFanModeEnum(val value: Int) {
    AUTO_LOW(0),
    ON_LOW(1),
    AUTO_HIGH(2),
    ON_HIGH(3),
    AUTO_MEDIUM(4),
    ON_MEDIUM(5),
    CIRCULATE(6),
    HUMIDITY(7),
    ON_1_HOUR(100);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ThermostatFanModeEnum = entries.firstOrNull { it.value == value } ?: AUTO_LOW
    }
}
