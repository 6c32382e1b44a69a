package com.lorvirio.alarmmobile.android.feature.noonlight.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Determines whether the safety button's check-ins are enabled.
 *
 * Default value: true.
 */
object SafetyButtonCheckInToggle : DebugBoolean() {
    override val key: String = "SAFETY_BUTTON_CHECK_IN"

    override val defaultValue: Boolean = true

    override val featureName: String = "Safety Button Check-Ins"
}
