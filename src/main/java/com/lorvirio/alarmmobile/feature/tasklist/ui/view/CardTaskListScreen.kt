/*
 * Renders a card of task rows, where a collapsed card shows only a prefix of the list and a footer
 * toggles between see more and see less. The screen does not change its own state. It reads
 * CardTaskListUiState and reports footer taps through handleFooterClicked, so the caller must
 * supply a new state with isExpanded flipped before anything changes. Each task row calls
 * openActionSheet without saying which task was tapped. A sample list and a preview drive the same
 * screen with handlers that do nothing.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.view

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.component.Card
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.icon.CommonIcon
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.feature.taskList.R as TaskListR
import com.lorvirio.alarmmobile.feature.tasklist.presentable.AlarmModeLocationTaskPresentable
import com.lorvirio.alarmmobile.feature.tasklist.presentable.CSContactsTaskPresentable
import com.lorvirio.alarmmobile.feature.tasklist.presentable.GDPRTaskPresentable
import com.lorvirio.alarmmobile.feature.tasklist.presentable.MaintenanceRemindersTaskPresentable
import com.lorvirio.alarmmobile.feature.tasklist.presentable.TaskListPresentable
import com.lorvirio.alarmmobile.feature.tasklist.presentable.VideoAnalyticsTaskPresentable
import com.lorvirio.alarmmobile.feature.tasklist.ui.state.CardTaskListUiState
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem

@Composable
fun CardTaskListScreen(uiState: CardTaskListUiState,
                       handleFooterClicked: () -> Unit,
                       openActionSheet: () -> Unit,
                       modifier: Modifier = Modifier
) {
    // Collapsed cards show only the first three tasks
    val taskIndexesToShow = if (uiState.isExpanded) {
        // When expanded, the limit is the list size, so every index passes the index < limit test
        // below; five tasks give a limit of 5, and indexes 0 to 4 all show.
        uiState.tasks.size
    } else {
        // With fewer than three tasks every row shows and the footer still appears; with five
        // tasks, indexes 3 and 4 stay hidden.
        3
    }
    Card(text = "", modifier = modifier) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            uiState.tasks.forEachIndexed { index, task ->
                AnimatedVisibility(index < taskIndexesToShow) {
                    // All rows share the same openActionSheet lambda, so the handler gets no task
                    // or index.
                    ListItem.Default(
                        title = task.title,
                        startIcon = {
                            CommonIcon(
                                icon = task.icon,
                                tint = colorResource(id = R.color.adc_accent_blue)
                            )
                        },
                        endIcon = {
                            CommonIcon(icon = R.drawable.icn_chevron_right)
                        },
                        onClick = openActionSheet,
                    )
                }
            }
            // The label and the chevron rotation both follow isExpanded: when expanded, the row
            // shows the see-less string with the down chevron turned 180 degrees so it points up.
            TaskListCardFooter(
                text = (if (uiState.isExpanded) UiText.Resource(TaskListR.string.task_list_see_less) else UiText.Resource(
                    TaskListR.string.task_list_see_more
                )).getString(),
                icon = R.drawable.icn_chevron_down,
                onClick = handleFooterClicked,
                rotation = if (uiState.isExpanded) 180f else 0f
            )
        }
    }
}

/**
 * Because clickable comes before padding in the modifier chain, the tap area covers the padded
 * full-width row and not just the icon and text.
 */
@Composable
private fun TaskListCardFooter(
    text: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    rotation: Float
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rotation only changes how the icon is drawn, so the row's layout is the same in both
        // states.
        CommonIcon(
            icon = icon,
            modifier = Modifier
                .padding(
                    start = 4.dp,
                    end = 8.dp
                )
                .rotate(rotation),
            size = 16.dp
        )
        Text(
            text = text,
            modifier = Modifier
                .padding(end = 16.dp),
            textAlign = TextAlign.Center,
            style = AlarmTextStyles.body
        )
    }
}

/**
 * Five presentables of different types are each built from an identical TaskItem with an empty
 * Bundle. Five is more than the collapsed limit of three, so the sample has hidden rows.
 */
val SAMPLE_TASK_LIST: List<TaskListPresentable> = listOf(
    VideoAnalyticsTaskPresentable(TaskItem(1, true, 1, Bundle())),
    CSContactsTaskPresentable(TaskItem(1, true, 1, Bundle())),
    AlarmModeLocationTaskPresentable(TaskItem(1, true, 1, Bundle())),
    MaintenanceRemindersTaskPresentable(TaskItem(1, true, 1, Bundle())),
    GDPRTaskPresentable(TaskItem(1, true, 1, Bundle())),
)

/**
 * The card list with SAMPLE_TASK_LIST and click handlers that do nothing.
 */
@Composable
private fun CardTaskListScreenPreview() {
    // isExpanded defaults to false, so the preview shows three rows and the see-more footer.
    val cardTaskListUiState = CardTaskListUiState(tasks = SAMPLE_TASK_LIST)
    CardTaskListScreen(uiState = cardTaskListUiState, handleFooterClicked = { }, openActionSheet = { })
}
