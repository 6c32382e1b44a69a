package com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Receives [ACTION_VIMD_CALL_STATUS_CHANGED], sent when an incoming intercom call is answered
 * elsewhere or ends, and tells [listener].
 */
class VimdIntercomCallStatusBroadcastReceiver(
    private val listener: VimdIntercomCallStatusBroadcastReceiverListener,
) : BroadcastReceiver() {

    val intentFilters: IntentFilter = IntentFilter(ACTION_VIMD_CALL_STATUS_CHANGED)

    override fun onReceive(context: Context?, intent: Intent?) {
        listener.onBroadcastReceived()
    }

    companion object {
        const val ACTION_VIMD_CALL_STATUS_CHANGED = "com.lorvirio.alarmmobile.android.VIMD_CALL_STATUS_CHANGED"
    }
}
