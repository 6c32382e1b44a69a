package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters

/**
 * The customer's cancel/verify status of an escalated event, by the text the server sends.
 */
enum class CustomerCancelVerifyStatusEnum {
    UNKNOWN;

    companion object {
        /** The constant named [value] (in any case); any other text gives UNKNOWN. */
        @JvmStatic
        fun fromString(value: String): CustomerCancelVerifyStatusEnum =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
