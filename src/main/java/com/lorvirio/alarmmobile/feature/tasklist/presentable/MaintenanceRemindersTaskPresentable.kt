/*
 * Presents one task item as the vehicle maintenance reminders card, with a fixed odometer prompt
 * and the car icon.
 */
package com.lorvirio.alarmmobile.feature.tasklist.presentable

import com.lorvirio.alarmmobile.feature.taskList.R
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem

class MaintenanceRemindersTaskPresentable(taskItem: TaskItem) : TaskListPresentable(taskItem){

    /**
     * Returned as written, without any data from the task item.
     */
    override val title: String
        get() = "Update [device] Settings"
    override val description: String
        get() = "Enter your current odometer reading for <car>. You’ll receive maintenance reminders only when service is due based on your vehicle’s mileage."
    override val icon: Int
        get() = R.drawable.icn_car
    private val imageUrl: String = ""
}
