/*
 * Presents one task item as the emergency contacts review card, with fixed text and the users
 * icon.
 */
package com.lorvirio.alarmmobile.feature.tasklist.presentable

import com.lorvirio.alarmmobile.feature.taskList.R
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem

class CSContactsTaskPresentable(taskItem: TaskItem) : TaskListPresentable(taskItem) {
    /**
     * Text and icon ignore the task item's contents; the base class takes only its taskId.
     */
    override val title: String
        get() = "Review your emergency contacts"
    override val description: String
        get() = "Review and update your emergency contacts to ensure help can reach the right people during an emergency."
    override val icon: Int
        get() = R.drawable.icn_feature_users
    private val imageUrl: String = ""
}
