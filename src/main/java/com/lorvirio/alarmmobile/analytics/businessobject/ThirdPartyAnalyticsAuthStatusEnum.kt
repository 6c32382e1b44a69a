package com.lorvirio.alarmmobile.analytics.businessobject

/**
 * Whether the user allowed third-party analytics, by the code the server sends.
 */
enum class ThirdPartyAnalyticsAuthStatusEnum(val value: Int) {
    UNKNOWN(0);

    companion object {
        /** The constant for [value]; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): ThirdPartyAnalyticsAuthStatusEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
