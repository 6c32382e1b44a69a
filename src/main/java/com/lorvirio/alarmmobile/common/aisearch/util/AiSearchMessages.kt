package com.lorvirio.alarmmobile.common.aisearch.util

import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage

/** The chat without its suggested queries. */
fun List<AiSearchChatMessage>.removeSuggestions(): List<AiSearchChatMessage> =
    filterNot { it is AiSearchChatMessage.Suggestion }

/** Whether the chat shows suggested queries. */
fun List<AiSearchChatMessage>.containsSuggestions(): Boolean =
    any { it is AiSearchChatMessage.Suggestion }
