package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * What video analytics recognised in an event's clip, as the server numbers it; a number the app
 * does not know reads as [NONE].
 */
enum class ClassificationCategoryTypeEnum(val value: Int) {
    NONE(0),
    UNKNOWN(1),
    PERSON(2),
    VEHICLE(3),
    ANIMAL(4),
    DELIVERY_VEHICLE(5);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ClassificationCategoryTypeEnum = entries.firstOrNull { it.value == value } ?: NONE
    }
}
