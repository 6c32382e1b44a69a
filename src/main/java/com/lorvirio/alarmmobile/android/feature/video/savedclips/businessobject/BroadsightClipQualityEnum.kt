package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * How well a clip matches an AI search: HIGH clips are the top results, LOW ones are offered
 * under "explore more".
 */
enum class BroadsightClipQualityEnum(val value: Int) {
    UNSPECIFIED(0),
    HIGH(1),
    LOW(2);

    companion object {
        @JvmStatic
        fun fromInt(value: Int?): BroadsightClipQualityEnum = entries.firstOrNull { it.value == value } ?: UNSPECIFIED
    }
}
