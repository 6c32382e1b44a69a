package com.lorvirio.alarmmobile.android.feature.chatbot.ui

/**
 * Told when the chatbot panel opens or closes.
 */
interface ChatbotStateListener {
    fun onChatbotStateChanged(expanded: Boolean)
}
