package com.lorvirio.alarmmobile.common.aisearch.presenter

import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.commonui.util.UiText
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * What the AI search bubble and dialog show.
 */
data class AiSearchPresenterState(
    val aiSearchType: AiSearchType = AiSearchType.BUBBLE,
    /** The text in the dialog's input field. */
    val text: String? = null,
    /** The query the bubble shows while its results are on screen. */
    val activeUserQuery: UiText? = null,
    val messages: PersistentList<AiSearchChatMessage> = persistentListOf(),
    /** Shown while a search is running. */
    val processingMessage: UiText? = null,
    val isListening: Boolean = false,
    val isInputEnabled: Boolean = true,
    val isRequestFinished: Boolean = true,
    val searchSummary: String? = null,
    val activityFilterDescription: String? = null,
    val shouldHideSuggestions: Boolean = false,
)
