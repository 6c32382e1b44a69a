/*
 * Holds one task's id, status flag, raw type code and extra data Bundle.
 */
package com.lorvirio.alarmmobile.model.tasklist.businessobject

import android.os.Bundle

data class TaskItem(
    val taskId: Int,
    val taskStatus: Boolean,
    val taskTypeRaw: Int,
    val taskData: Bundle
)
