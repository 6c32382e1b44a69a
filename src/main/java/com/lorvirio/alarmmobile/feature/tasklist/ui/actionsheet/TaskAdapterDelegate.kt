/*
 * Renders a TaskActionSheetItem inside the action sheet's RecyclerView by hosting Compose content
 * in each row. createViewHolder makes an empty ComposeView, and bindViewHolder later sets its
 * content to TaskActionSheet for the item's task, so a row stays blank until it is bound. Two
 * items count as the same row when their task ids match. They count as unchanged when the data
 * class equality of the items holds, which compares the wrapped presentables.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.actionsheet

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.feature.tasklist.presentable.TaskListPresentable
import com.lorvirio.alarmmobile.feature.tasklist.ui.view.TaskActionSheet

class TaskAdapterDelegate : AdapterDelegate<TaskActionSheetItem, TaskAdapterDelegate.TaskViewHolder>(TaskActionSheetItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val composeView = ComposeView(parent.context)
        return TaskViewHolder(composeView)
    }

    override fun bindViewHolder(model: TaskActionSheetItem, viewHolder: TaskViewHolder) {
        viewHolder.bind(model.taskPresentable)
    }

    override fun areItemsTheSame(oldItem: TaskActionSheetItem, newItem: TaskActionSheetItem): Boolean {
        return oldItem.taskPresentable.id == newItem.taskPresentable.id
    }

    override fun areContentsTheSame(oldItem: TaskActionSheetItem, newItem: TaskActionSheetItem): Boolean {
        return oldItem == newItem
    }

    class TaskViewHolder(view: ComposeView) : RecyclerView.ViewHolder(view) {
        fun bind(presentable: TaskListPresentable) {
            (itemView as ComposeView).setContentAndTheme {
                TaskActionSheet(taskListPresentable = presentable)
            }
        }
    }

}
