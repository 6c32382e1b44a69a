package com.lorvirio.alarmmobile.android.businessobject

/**
 * The kind of a customer notification, as the server numbers it.
 */
enum class CustomerNotificationTypeEnum(private val value: Int) {
    UNKNOWN(0),
    INTERCOM_CALL(1);

    fun toInt(): Int = value
}
