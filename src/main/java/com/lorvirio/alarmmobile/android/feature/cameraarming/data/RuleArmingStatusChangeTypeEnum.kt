package com.lorvirio.alarmmobile.android.feature.cameraarming.data

/**
 * How a rule's arming status changes at its next event, by the code the server sends.
 */
enum class RuleArmingStatusChangeTypeEnum(val value: Int) {
    NONE(0)
}
