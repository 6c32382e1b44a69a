/*
 * Defines the task list dashboard card by answering each hook the DashboardCard base class asks
 * for: title, permissions, layout, tag, response type, delegate and whether there is data. Each
 * factory call returns a new TaskListPermissionsChecker, CardTaskListLayout or
 * TaskListCardDelegate, so none of them is shared between calls. The layout gets this card
 * instance, which ties the view back to its card definition.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.view

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.feature.taskList.R
import com.lorvirio.alarmmobile.feature.tasklist.debug.TaskListEnabled
import com.lorvirio.alarmmobile.feature.tasklist.delegates.TaskListCardDelegate
import com.lorvirio.alarmmobile.feature.tasklist.permission.TaskListPermissionsChecker
import com.lorvirio.alarmmobile.feature.tasklist.ui.fragment.CardTaskListLayout
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.tasklist.webservice.response.GetTaskListResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class TaskListDashboardCard : DashboardCard() {
    override fun getCardTitleResource(): Int {
        return R.string.task_list_card_title
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return TaskListPermissionsChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> {
        // multiSystemAccessManager is accepted but not passed on. The layout gets the activity,
        // host and application plus this card.
        return CardTaskListLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getTag(): String {
        // The tag comes from the layout class name rather than this card class, so it is the same
        // for every instance of this card.
        return CardTaskListLayout::class.java.canonicalName
    }

    override fun getCardDataClass(): Class<out BaseResponse> {
        return GetTaskListResponse::class.java
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // The delegate is built without the application or the helper, so it gets none of their
        // state.
        return TaskListCardDelegate()
    }

    override fun <T : BaseResponse> cardHasData(
        alarmApplication: AlarmApplication,
        response: T?
    ): Boolean {
        // The result ignores both the application and the response, even when the response is
        // null. It depends only on TaskListEnabled.value, so the card reports data whenever that
        // flag is true.
        return TaskListEnabled.value
    }
}
