package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

/**
 * The state of a notification subscription, by the code the server sends.
 */
enum class NotificationStateEnum(private val value: Int) {
    UNSET(0),
    ACTIVE(1),
    INCOMPLETE(2),
    INACTIVE(3);

    fun toInt(): Int = value

    companion object {
        /** The constant for [value]; an unknown code gives UNSET. */
        @JvmStatic
        fun fromInt(value: Int): NotificationStateEnum = entries.firstOrNull { it.value == value } ?: UNSET
    }
}
