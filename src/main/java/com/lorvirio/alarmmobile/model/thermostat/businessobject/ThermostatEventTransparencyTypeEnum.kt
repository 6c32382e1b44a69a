package com.lorvirio.alarmmobile.model.thermostat.businessobject

/**
 * The kind of energy event a thermostat takes part in.
 */
enum class ThermostatEventTransparencyTypeEnum(val value: Int) {
    Unknown(0),
    DemandResponse(1),
    SmartSchedule(2);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ThermostatEventTransparencyTypeEnum = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
