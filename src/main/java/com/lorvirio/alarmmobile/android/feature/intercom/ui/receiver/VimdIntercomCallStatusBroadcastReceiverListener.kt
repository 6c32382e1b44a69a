package com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver

/**
 * Told when the incoming call's status changed (it was answered elsewhere or ended).
 */
interface VimdIntercomCallStatusBroadcastReceiverListener {
    fun onBroadcastReceived()
}
