package com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject

/**
 * Where a command that the user may cancel stands, as the server numbers it; a number the app
 * does not know reads as [NONE].
 */
enum class CancelableCommandStatusEnum(val value: Int) {
    NONE(0),
    PENDING(1),
    CANCELED(2),
    COMPLETED(3);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): CancelableCommandStatusEnum = entries.firstOrNull { it.value == value } ?: NONE
    }
}
