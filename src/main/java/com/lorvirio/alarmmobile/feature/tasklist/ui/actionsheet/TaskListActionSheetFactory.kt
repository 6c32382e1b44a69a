/*
 * Supplies the dialog bundle for task list action sheets. It returns an empty Bundle, so no
 * arguments pass through it to the dialog.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.tasklist.client.TaskListClient

class TaskListActionSheetFactory(application: AlarmApplication) :
    ActionSheetFactory<TaskListClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle()
    }
}
