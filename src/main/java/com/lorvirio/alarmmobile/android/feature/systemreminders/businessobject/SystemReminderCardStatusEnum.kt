package com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject

/**
 * The state of a system reminder's card, by the code the server sends.
 */
enum class SystemReminderCardStatusEnum(val value: Int) {
    UNKNOWN(0),
    RUNNING(1);

    companion object {
        /** The constant for [value]; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): SystemReminderCardStatusEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
