package com.lorvirio.alarmmobile.feature.tasklist.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object TaskListEnabled: DebugBoolean() {
    /**
     * Off unless a debug override sets it otherwise.
     */
    override val defaultValue: Boolean = false
}
