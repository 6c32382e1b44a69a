/*
 * Holds one card's state: whether it is expanded and its tasks, defaulting to collapsed and empty.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.state

import com.lorvirio.alarmmobile.feature.tasklist.presentable.TaskListPresentable

data class CardTaskListUiState(
    val isExpanded: Boolean = false,
    val tasks: List<TaskListPresentable> = emptyList()
)
