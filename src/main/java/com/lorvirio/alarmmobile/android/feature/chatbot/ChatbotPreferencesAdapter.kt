package com.lorvirio.alarmmobile.android.feature.chatbot

import android.content.Context
import com.lorvirio.alarmmobile.core.database.SharedPreferencesKeyValueDatabase

/**
 * Remembers on the device, per system ([customerId]), whether the user wants the chatbot shown in
 * the app; it is shown until the user turns it off.
 */
class ChatbotPreferencesAdapter(context: Context, private val customerId: Int) {

    private val database = SharedPreferencesKeyValueDatabase(context, "chatbot")

    fun getInAppToggle(): Boolean = database.getBoolean("CHATBOT_IN_APP_$customerId", true)

    fun setInAppToggle(enabled: Boolean) {
        database.putBoolean("CHATBOT_IN_APP_$customerId", enabled)
    }
}
