/*
 * Names the integer floor states, and fromValue maps a raw state to its entry.
 */
package com.lorvirio.alarmmobile.model.elevators.businessobject

enum class FloorStatusEnum(private val value: Int) {
    UNKNOWN(0),
    UNLOCKED(1),
    LOCKED(2),
    SYNC_LOCKED(3),
    SYNC_UNLOCKED(4);

    companion object {

        fun fromValue(value: Int): FloorStatusEnum {
            val first = entries.firstOrNull { it.value == value }
            // Unmatched values, such as 7, fall back to UNKNOWN.
            return first ?: UNKNOWN
        }
    }

}
