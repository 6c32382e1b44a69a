/*
 * Presents one task item as the communication preferences card, using fixed text and the circle
 * check icon.
 */
package com.lorvirio.alarmmobile.feature.tasklist.presentable

import com.lorvirio.alarmmobile.feature.taskList.R
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem

class GDPRTaskPresentable(taskItem: TaskItem) : TaskListPresentable(taskItem){

    /**
     * Nothing here reads the task item; its taskId reaches id through TaskListPresentable.
     */
    override val title: String
        get() = "Manage communication preferences"
    override val description: String
        get() = "Manage your communication preferences to learn how you can get the most out of your system."
    override val icon: Int
        get() = R.drawable.icn_circle_check_o
    private val imageUrl: String = ""
}
