package com.lorvirio.alarmmobile.feature.elevators.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Determines whether elevators should be enabled.
 *
 * Default value: false.
 *
 */
object ElevatorsEnabled : DebugBoolean() {
    override val key: String = "ELEVATORS_ENABLED"

    /**
     * Elevators stay off unless this debug toggle is switched on.
     */
    override val defaultValue: Boolean = false

    override val featureName: String = "Enable Elevators"
}
