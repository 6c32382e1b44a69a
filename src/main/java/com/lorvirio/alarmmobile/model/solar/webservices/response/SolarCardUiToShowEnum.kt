package com.lorvirio.alarmmobile.model.solar.webservices.response

/**
 * Which form of the solar card to show, by the code the server sends.
 */
enum class SolarCardUiToShowEnum(val value: Int) {
    NONE(0);

    companion object {
        /** The constant for [value]; an unknown code gives NONE. */
        @JvmStatic
        fun fromInt(value: Int): SolarCardUiToShowEnum = entries.firstOrNull { it.value == value } ?: NONE
    }
}
