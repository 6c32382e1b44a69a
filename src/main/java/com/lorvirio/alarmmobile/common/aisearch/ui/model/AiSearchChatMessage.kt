package com.lorvirio.alarmmobile.common.aisearch.ui.model

import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * A line of the AI search chat: what the user asked, an error, or a suggested query.
 */
sealed class AiSearchChatMessage {
    abstract val text: UiText

    data class UserQuery(override val text: UiText) : AiSearchChatMessage()

    data class ErrorMessage(override val text: UiText) : AiSearchChatMessage()

    data class Suggestion(override val text: UiText) : AiSearchChatMessage()
}
