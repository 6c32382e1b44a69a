package com.lorvirio.alarmmobile.feature.tasklist.ui.view

import androidx.compose.runtime.Composable
import com.lorvirio.alarmmobile.commonui.compose.icon.ChevronEnd
import com.lorvirio.alarmmobile.feature.tasklist.ui.state.CardTaskListUiState

internal object ComposableSingletonsCardTaskListScreenKt {
  /**
   * Trailing chevron content, held once and reused by the card list.
   */
  internal val `lambda$1753184450`: @Composable () -> Unit = {
        ChevronEnd()
    }

  /**
   * Preview-only content that shows the card list with SAMPLE_TASK_LIST and click handlers that do
   * nothing.
   */
  private val `lambda$-1975305302`: @Composable () -> Unit = {
        val cardTaskListUiState = CardTaskListUiState(taskList =
            SAMPLE_TASK_LIST)
        CardTaskListScreen(uiState = cardTaskListUiState, onTaskClick = {  }, allTasksClicked =
            {  })
    }
}
