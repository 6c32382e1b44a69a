/*
 * Maps integer subscription status codes to entries, treating any unmatched code as Unavailable.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

enum class PeakProtectSubscriptionStatusEnum(val value: Int) {
    Unavailable(0),
    Disabled(1),
    Enabled(2);

    companion object {
        fun fromInt(value: Int): PeakProtectSubscriptionStatusEnum = entries.firstOrNull { it.value == value } ?: Unavailable
    }

}
