package com.lorvirio.alarmmobile.android.feature.security.businessobject

/**
 * The options an arming command may carry, by the number the server knows them by.
 */
enum class ArmingOptionEnum(val value: Int) {
    BYPASS(1),
    NO_ENTRY_DELAY(2),
    SILENT_ARMING(3),
    NIGHT_ARMING(4),
    SELECTIVELY_BYPASS_SENSORS(5),
    FORCE_ARM(6)
}
