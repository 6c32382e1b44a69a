package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchDialogUiState
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchBubble
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchDialog
import com.lorvirio.alarmmobile.commonui.util.getString

import kotlinx.coroutines.flow.StateFlow

@Composable
private fun AiSearchContent(
    flow: StateFlow<AiSearchPresenterState>,
    onBubbleShown: () -> Unit,
    onDialogShown: () -> Unit,
    onBubbleTap: () -> Unit,
    onBubbleLongPress: () -> Unit,
    onDialogDismiss: () -> Unit,
    onSuggestionClick: (String) -> Unit,
    onSendQuery: (String) -> Unit,
    onMicClick: () -> Unit,
    onClearChat: () -> Unit
) {
    // Collection is lifecycle-aware, so state updates are only read while the lifecycle is at
    // least STARTED.
    val uiState by flow.collectAsStateWithLifecycle()
    // The same title text labels both the bubble and the dialog.
    val title = stringResource(R.string.ai_search_ask_about_activity)

    when (uiState.aiSearchType) {
        AiSearchType.BUBBLE -> {
            // This runs from the composable body, so it fires on every recomposition of this
            // branch, not once per display. The callee must tolerate repeated calls.
            onBubbleShown()
            AiSearchBubble(
                text = title,
                onTap = { onBubbleTap() },
                onLongPress = { onBubbleLongPress() },
                transcript = uiState.activeUserQuery?.getString()
            )
        }
        AiSearchType.DIALOG -> {
            onDialogShown()
            // Tapping send does nothing while text is null, because onSendQuery is only called
            // with a non-null value.
            AiSearchDialog(
                state = AiSearchDialogUiState(
                    messages = uiState.messages,
                    processingText = uiState.processingMessage,
                    userInput = uiState.text,
                    titleText = title,
                    isRecording = uiState.isListening,
                    isProcessing = uiState.isInputEnabled
                ),
                onDismiss = onDialogDismiss,
                onSuggestionClick = onSuggestionClick,
                onSendClick = {
                    uiState.text?.let { onSendQuery(it) }
                },
                onInputChange = onSendQuery,
                onMicClick = onMicClick,
                onClearChat = onClearChat
            )
        }
    }
}
