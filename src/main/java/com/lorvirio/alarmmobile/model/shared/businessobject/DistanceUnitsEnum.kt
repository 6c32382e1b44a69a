package com.lorvirio.alarmmobile.model.shared.businessobject

/**
 * The customer's distance unit as the server numbers it.
 */
enum class DistanceUnitsEnum(val value: Int) {
    MILES(0),
    KILOMETRES(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): DistanceUnitsEnum = entries.firstOrNull { it.value == value } ?: MILES
    }
}
