package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

/**
 * The arming state of a car's alarm, with the value the backend sends and takes.
 */
enum class CarArmingStateEnum(val value: Int) {
    UNKNOWN(0),
    DISARMED(1),
    ARMED(2);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): CarArmingStateEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
