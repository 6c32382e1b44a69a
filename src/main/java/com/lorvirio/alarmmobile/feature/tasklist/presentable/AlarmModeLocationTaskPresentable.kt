/*
 * Presents one task item as the alarm mode location sharing card, with a fixed English title,
 * description and location icon.
 */
package com.lorvirio.alarmmobile.feature.tasklist.presentable

import com.lorvirio.alarmmobile.feature.taskList.R
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem

class AlarmModeLocationTaskPresentable(taskItem: TaskItem) : TaskListPresentable(taskItem){

    /**
     * Each getter returns a literal; only id comes from the task item, through the base class.
     */
    override val title: String
        get() = "Enable Alarm Mode Location Sharing"
    override val description: String
        get() = "Turn on Alarm Mode Location Sharing for your mobile device so other users can see if you’re home or away during an alarm."
    override val icon: Int
        get() = R.drawable.icn_location
    private val imageUrl: String = ""
}
