package com.lorvirio.alarmmobile.android.feature.mockgps.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/** Shows the Mock GPS settings and the mock fence-crossing buttons of Places. Off by default. */
object MockFenceCrossingEnabled : DebugBoolean() {
    override val key: String = "MOCK_FENCE_CROSSING_ENABLED"
    override val featureName: String = "Enable Mock Fence Crossings"
}
