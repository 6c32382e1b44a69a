package com.lorvirio.alarmmobile.model.feature.microapi

/**
 * Whether the selected system's micro APIs can be called: its routing data is loaded, not loaded
 * yet, or the system has none.
 */
enum class MicroApiAvailability(val value: Int) {
    NOT_SUPPORTED(0),
    NOT_LOADED(1),
    LOADED(2);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): MicroApiAvailability = entries.firstOrNull { it.value == value } ?: NOT_SUPPORTED
    }
}
