package com.lorvirio.alarmmobile.android.businessobject

/**
 * The sub type of a history or socket event, as the server numbers it.
 */
enum class EventSubTypeEnum(val value: Int) {
    UNKNOWN(-1),
    PROPERTY_STATUS_HOME(1),
    PROPERTY_STATUS_AWAY(2),
    PROPERTY_STATUS_SLEEP(3),
    VIDEO_INTERCOM_BUZZ_CALL(4),
    VIDEO_INTERCOM_ACCEPT_CALL(5),
    VIDEO_INTERCOM_CALL_END_MISSED_CALL(6);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): EventSubTypeEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
