/*
 * Base for task list cards: it keeps the item's id, and each subclass supplies the title,
 * description and icon resource shown for that task.
 */
package com.lorvirio.alarmmobile.feature.tasklist.presentable

import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem

abstract class TaskListPresentable(taskItem: TaskItem){
    /**
     * Read once at construction, so id keeps the taskId the item had at that time.
     */
    val id: Int = taskItem.taskId
    abstract val title: String
    abstract val description: String
    abstract val icon: Int
}
