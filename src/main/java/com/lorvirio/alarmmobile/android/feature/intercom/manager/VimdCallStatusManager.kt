package com.lorvirio.alarmmobile.android.feature.intercom.manager

import com.lorvirio.alarmmobile.android.PushIntent

/**
 * Tracks incoming intercom calls by call ID. The implementation runs every member under one lock.
 */
interface VimdCallStatusManager {

    /**
     * Gets a list of the current call IDs
     */
    fun getCallIds(): List<Long>

    /**
     * Handles an incoming Vimd Call push intent
     */
    fun handleVimdCallPushIntent(pushIntent: PushIntent)

    /**
     * Shows a lazy dialog initializer for the incoming call
     */
    fun showVimdIncomingCallActionSheet(callId: Long)

    /**
     * Clears the incoming call map
     */
    fun clear()
}
