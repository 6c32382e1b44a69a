package com.lorvirio.alarmmobile.model.thermostat.businessobject

/**
 * The status pill of a thermostat on its card. The HVAC alerts and shoulder-season test issues
 * carry the trouble condition type they stand for; the others are the card's own states.
 */
enum class ThermostatEventStatusTypeEnum(val value: Int) {
    NONE(0),
    SENSOR_MALFUNCTION(-1),
    ENERGY_EVENT_ACTIVE(-2),
    ENERGY_EVENT_SCHEDULED(-3),
    SHOULDER_SEASON_TEST_RUNNING(-4),
    HVAC_NOT_HEATING(150),
    HVAC_NOT_COOLING(151),
    HVAC_TEMPERATURE_OUT_OF_RANGE(152),
    HVAC_FILTER_REMINDER(153),
    HVAC_MAINTENANCE_REMINDER(154),
    SHOULDER_SEASON_TEST_HEAT_FAILED(155),
    SHOULDER_SEASON_TEST_COOL_FAILED(156);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ThermostatEventStatusTypeEnum = entries.firstOrNull { it.value == value } ?: NONE
    }
}
