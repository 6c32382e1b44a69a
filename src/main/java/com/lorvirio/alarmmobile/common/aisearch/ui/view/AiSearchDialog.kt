/*
 * Renders the AI search chat inside a Compose Dialog from an AiSearchDialogUiState. It shows the
 * messages in order, then the running search's message if any, then the input bar, then a row with
 * the microphone control and the learn-more link. The composable keeps no state of its own. Every
 * change goes out through the callbacks, and the caller passes a new state back in to redraw.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchDialogUiState
import com.lorvirio.alarmmobile.commonui.util.getString

/**
 * The AI search chat: the messages so far (a suggestion is sent when tapped), the running
 * search's message, and the input bar with the microphone.
 */
@Composable
fun AiSearchDialog(
    state: AiSearchDialogUiState,
    onLearnMore: () -> Unit,
    onTextChanged: (String) -> Unit,
    onSend: () -> Unit,
    onSendText: (String) -> Unit,
    onMicrophone: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A back press or a tap outside calls onDismiss. The dialog stays shown until the caller stops
    // composing it.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().background(colorResource(R.color.background_surface)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            state.messages.forEach { message ->
                val text = message.text.getString()
                // Only a Suggestion is clickable. Its resolved text is sent straight through
                // onSendText, while typed text is sent through onSend, which takes no argument.
                Text(
                    text = text,
                    modifier = if (message is AiSearchChatMessage.Suggestion) Modifier.clickable { onSendText(text) } else Modifier,
                )
            }
            // Appears below the messages only while processingMessage is non-null.
            state.processingMessage?.let { Text(text = it.getString()) }
            AiSearchInputBar(
                placeholderText = state.placeholder,
                onTextChange = onTextChanged,
                onSendClick = onSend,
                text = state.inputState,
                enabled = state.isInputEnabled,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // One control both starts and stops listening. Its label follows isListening, and
                // in both cases it calls onMicrophone.
                Text(
                    text = stringResource(if (state.isListening) R.string.ai_search_stop_listening else R.string.ai_search_microphone),
                    modifier = Modifier.clickable(onClick = onMicrophone),
                )
                Text(text = stringResource(R.string.ai_search_learn_more), modifier = Modifier.clickable(onClick = onLearnMore))
            }
        }
    }
}
