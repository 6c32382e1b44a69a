/*
 * Shows the task list as a Compose-based dashboard card backed by CardTaskListViewModel. The base
 * card layout feeds UI state into the composable from getComposableContent and routes UI events to
 * collectEvent. Both a LaunchActionSheet event and the screen's own callback end in
 * openActionSheet, which builds a presenter and passes the factory's dialog to showFragmentDialog.
 * The card has no header, no overlay and no refresh.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvvmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.feature.taskList.R
import com.lorvirio.alarmmobile.feature.tasklist.analytics.TaskListAnalyticsFeature
import com.lorvirio.alarmmobile.feature.tasklist.presentable.VideoAnalyticsTaskPresentable
import com.lorvirio.alarmmobile.feature.tasklist.presenter.TaskListActionSheetPresenter
import com.lorvirio.alarmmobile.feature.tasklist.ui.actionsheet.TaskListActionSheetFactory
import com.lorvirio.alarmmobile.feature.tasklist.ui.state.CardTaskListUiEvent
import com.lorvirio.alarmmobile.feature.tasklist.ui.state.CardTaskListUiState
import com.lorvirio.alarmmobile.feature.tasklist.ui.view.CardTaskListScreen
import com.lorvirio.alarmmobile.feature.tasklist.ui.view.TaskListDashboardCard
import com.lorvirio.alarmmobile.feature.tasklist.viewmodel.CardTaskListViewModel
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardTaskListLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: TaskListDashboardCard
) : AlarmMvvmCardLayout<CardTaskListViewModel, CardTaskListUiState, CardTaskListUiEvent, TaskListDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
) {
    /**
     * metricId reuses the feature name from TaskListAnalyticsFeature, so the card and that feature
     * share one id.
     */
    override val metricId: String = TaskListAnalyticsFeature.featureName
    override fun shouldRefreshCard(): Boolean = false

    override fun shouldShowCardHeader(): Boolean = false
    override fun usesCardOverlay(): Boolean = false

    override val contentLayoutResource: Int = R.layout.card_task_list_fragment

    /**
     * The view model is scoped to the host activity, not to this card, so it outlives this view
     * and is shared by anything else in the same activity that asks for it.
     */
    override val viewModel by activity.viewModels<CardTaskListViewModel> {
        CardTaskListViewModel.factory()
    }

    override fun collectEvent(uiEvent: CardTaskListUiEvent) {
        when (uiEvent) {
            CardTaskListUiEvent.LaunchActionSheet -> openActionSheet()
            CardTaskListUiEvent.ShowLess -> {}
            CardTaskListUiEvent.ShowMore -> {}
        }
    }

    /**
     * The handlers are passed as function references, so a click in the screen calls the view
     * model or this layout directly rather than emitting a UI event.
     */
    override fun getComposableContent(): @Composable ((CardTaskListUiState) -> Unit) = { uiState ->
        CardTaskListScreen(
            uiState = uiState,
            handleFooterClicked = viewModel::handleFooterClicked,
            openActionSheet = ::openActionSheet
        )
    }

    /**
     * Shows the task action sheet for a fixed sample video analytics task.
     */
    fun openActionSheet() {
        // A new factory and presenter are made on each call, each taking the application from a
        // new AppInstanceHolder rather than the alarmApplication given to the constructor, so each
        // call opens a fresh dialog with its own client.
        showFragmentDialog(
            TaskListActionSheetFactory(AppInstanceHolder().appInstance).run {
                getActionSheetDialog(
                    TaskListActionSheetPresenter(
                        AppInstanceHolder().appInstance,
                        taskPresentable = VideoAnalyticsTaskPresentable(TaskItem(1, true, 1, Bundle()))
                    )
                )
            }
        )
    }
}
