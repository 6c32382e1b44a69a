package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

enum class RecommendedActionTypeEnum(val value: Int) {
    NOT_SET(0),
    OPENFEATURESCREEN(1),
    DISMISS(2);

    companion object {
        fun fromInt(value: Int): RecommendedActionTypeEnum {
            // Unknown codes fall back to NOT_SET, so fromInt(7) returns NOT_SET.
            return entries.find { it.value == value } ?: NOT_SET
        }
    }
}
