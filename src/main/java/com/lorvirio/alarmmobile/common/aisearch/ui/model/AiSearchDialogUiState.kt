package com.lorvirio.alarmmobile.common.aisearch.ui.model

import com.lorvirio.alarmmobile.commonui.util.UiText
import kotlinx.collections.immutable.PersistentList

/**
 * What the AI search dialog shows: the chat so far, the running search's message, the input
 * field's text and hint, and whether the microphone listens and the input takes text.
 */
data class AiSearchDialogUiState(
    val messages: PersistentList<AiSearchChatMessage>,
    val processingMessage: UiText?,
    val inputState: String?,
    val placeholder: String,
    val isListening: Boolean,
    val isInputEnabled: Boolean,
)
