/*
 * Defines a debug boolean toggle for the task list, labelled "Enable Task List".
 */
package com.lorvirio.alarmmobile.feature.tasklist.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object TaskListEnabled: DebugBoolean() {
    override val key: String = "TASK_LIST_ENABLED"
    override val featureName: String = "Enable Task List"

    /**
     * Off until the toggle is turned on.
     */
    override val defaultValue: Boolean = false
}
