package com.lorvirio.alarmmobile.model.solar.webservices.response

/**
 * How efficiently the solar system produced, by the code the server sends.
 */
enum class SolarEfficiencyRatingEnum(val value: Int) {
    NONE(0);

    companion object {
        /** The constant for [value]; an unknown code gives NONE. */
        @JvmStatic
        fun fromInt(value: Int): SolarEfficiencyRatingEnum = entries.firstOrNull { it.value == value } ?: NONE
    }
}
