package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model

/**
 * An enumerated type representing the state of video camera privacy mode.
 * @param value the integer representation of the state.
 */
enum class CameraPrivacyModeStateEnum(val value: Int) {
    /**
     * These numbers must stay equal to the State codes read into rawState, since fromInt matches
     * on them and unmatched codes become UNKNOWN.
     */
    UNKNOWN(0),
    OFF(1),
    ON(2);

    companion object {

        /**
         * Converts an integer into the corresponding enum. Expected values are 1 and 2.
         * Any other values, including 0, map to [UNKNOWN].
         */
        fun fromInt(value: Int): CameraPrivacyModeStateEnum {
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
