package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

/**
 * The arming state of a car's alarm, with the value the backend sends and takes; an unknown value
 * reads as disarmed.
 */
enum class CarArmingStateEnum(val value: Int) {
    DISARMED(1),
    ARMED(2);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): CarArmingStateEnum = entries.firstOrNull { it.value == value } ?: DISARMED
    }
}
