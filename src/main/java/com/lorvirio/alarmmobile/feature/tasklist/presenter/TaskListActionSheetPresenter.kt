/*
 * Builds the content of a one-page action sheet for a single task: one model holding the task item
 * and two buttons, a title, the delegate that renders the item, and a network client. Each
 * override supplies a piece that AbstractActionSheetPresenter asks for. The task given at
 * construction is the only data; it is wrapped in a TaskActionSheetItem, and TaskAdapterDelegate
 * from getAdapterDelegates matches that class to draw it. The client is created with this
 * presenter as its listener, so the client's callbacks come back through the base class.
 */
package com.lorvirio.alarmmobile.feature.tasklist.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.taskList.R
import com.lorvirio.alarmmobile.feature.tasklist.presentable.TaskListPresentable
import com.lorvirio.alarmmobile.feature.tasklist.ui.actionsheet.TaskActionSheetItem
import com.lorvirio.alarmmobile.feature.tasklist.ui.actionsheet.TaskAdapterDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.tasklist.client.TaskListClient
import com.lorvirio.alarmmobile.model.tasklist.client.TaskListClientImpl

/**
 * msaManager and requestProcessor default to new instances, so callers such as the card layout
 * pass only the application and the task; both go straight to the base class.
 */
class TaskListActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val taskPresentable: TaskListPresentable
) : AbstractActionSheetPresenter<TaskListClient>(
    alarmApplication = alarmApplication,
    msaManager = msaManager,
    requestProcessor = requestProcessor
) {
    /**
     * The two string ids are returned as a Pair in this order, so swapping them swaps which text
     * the base class uses for each slot.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_task_list_action_sheet_title,
            R.string.accessibility_task_list_action_dialog_title
        )
    }

    /**
     * Exactly one model is returned, so the sheet has a single page, which is why
     * getInitialPageIndex returns 0.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Each button listener casts the nullable view and uses a safe call, so a tap after the
        // view is gone does nothing.
        return listOf(
            ActionSheetModel(
                items = listOf(
                    TaskActionSheetItem(
                        taskPresentable = taskPresentable
                    )
                ),
                buttons = listOf(
                    ActionSheetButtonModel(
                        text = UiText.Resource(R.string.task_list_take_me_there),
                        textColor = getButtonTextColor(
                            mAlarmApplication.context,
                            com.lorvirio.alarmmobile.commonui.R.color.gray_0
                        ),
                        backgroundTint = getButtonBackgroundTint(
                            mAlarmApplication.context,
                            com.lorvirio.alarmmobile.commonui.R.color.selectable_button_accent
                        ),
                        isEnabled = true,
                        listener = {
                            (view as BaseActionSheetView<TaskListClient>?)?.dismiss()
                        }
                    ),
                    ActionSheetButtonModel(
                        text = UiText.Resource(R.string.task_list_mark_as_completed),
                        textColor = getButtonTextColor(
                            mAlarmApplication.context,
                            com.lorvirio.alarmmobile.commonui.R.color.gray_80
                        ),
                        backgroundTint = getButtonBackgroundTint(
                            mAlarmApplication.context,
                            R.color.dismiss_task_action_sheet_button_tint
                        ),
                        isEnabled = true,
                        listener = {
                            (view as BaseActionSheetView<TaskListClient>?)?.dismiss()
                        }
                    )
                )
            )
        )
    }

    /**
     * One delegate is enough because the only item in the model is a TaskActionSheetItem, the
     * class this delegate is registered for.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        return listOf(
            TaskAdapterDelegate()
        )
    }

    /**
     * The return type allows null, but this presenter always returns a resource-backed title.
     */
    override fun getActionSheetTitle(): UiText? {
        return UiText.Resource(
            resId = R.string.task_list_title_placeholder
        )
    }

    /**
     * The client uses the application as its network interface and the request processor held by
     * the base class; passing this as the listener routes the client's results back to this
     * presenter.
     */
    override fun createClient(): TaskListClient {
        return TaskListClientImpl(
            appNetworkInterface = mAlarmApplication,
            requestProcessor = mRequestProcessor,
            listener = this
        )
    }

    /**
     * Zero is the only valid index, since there is only one model.
     */
    override fun getInitialPageIndex(): Int = 0

}
