/*
 * Presents one task item as the video recording rule card, with fixed text about activity zones
 * and tripwires and a camera icon.
 */
package com.lorvirio.alarmmobile.feature.tasklist.presentable

import com.lorvirio.alarmmobile.feature.taskList.R
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem

class VideoAnalyticsTaskPresentable(taskItem: TaskItem) : TaskListPresentable(taskItem){

    /**
     * The camera name is part of the literal, so every instance shows the same title whatever its
     * task item.
     */
    override val title: String
        get() = "Add a recording rule for Home-622"
    override val description: String
        get() = "Record video when activity is detected inside a ground zone or when a tripwire is crossed. Smart video alerts will notify you only about objects (people, vehicles, or animals) that you mark as important."
    override val icon: Int
        get() = R.drawable.icn_video_camera
    private val imageUrl: String = ""
}
