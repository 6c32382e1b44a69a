package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

/**
 * The kind of a post-alarm question's answer, by the code the server sends.
 */
enum class AnswerTypeEnum(val value: Int) {
    UNKNOWN(-1);

    companion object {
        /** The constant for [value]; an unknown code gives UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int): AnswerTypeEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
