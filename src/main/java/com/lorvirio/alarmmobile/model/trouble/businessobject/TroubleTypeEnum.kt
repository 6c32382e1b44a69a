package com.lorvirio.alarmmobile.model.trouble.businessobject

/**
 * The kind of a trouble condition, by the code the server sends.
 */
enum class TroubleTypeEnum(val value: Int) {
    UNKNOWN(0),
    POWER_OUTAGE(1);

    companion object {
        /** The constant for [value]; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): TroubleTypeEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
