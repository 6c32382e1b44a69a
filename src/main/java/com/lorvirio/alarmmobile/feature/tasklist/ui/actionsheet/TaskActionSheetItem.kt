/*
 * Wraps one task presentable so the adapter can match it by class.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.actionsheet

import com.lorvirio.alarmmobile.feature.tasklist.presentable.TaskListPresentable

data class TaskActionSheetItem(
    val taskPresentable: TaskListPresentable
)
