/*
 * Debug switch, off by default, that selects split rather than combined arming permission checks.
 */
package com.lorvirio.alarmmobile.android.feature.security.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object SplitArmingEnabled : DebugBoolean() {
    override val featureName = "Enable Split-Arming Permissions"
    override val key = "SPLIT_ARMING_PERMISSIONS"

    override val defaultValue = false
}
