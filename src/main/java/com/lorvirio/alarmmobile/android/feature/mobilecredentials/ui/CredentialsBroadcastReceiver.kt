/*
 * Hears NFC, Bluetooth and location switching on or off and asks the listener to refresh the
 * credentials state each time. provideIntentFilter supplies the actions to register the receiver
 * with.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.nfc.NfcAdapter

interface CredentialsBroadcastReceiverListener {
    fun refreshCredentialsState()
}

/**
 * Hears NFC, Bluetooth or location being turned on or off, which changes what the badge needs.
 */
class CredentialsBroadcastReceiver(private val listener: CredentialsBroadcastReceiverListener) : BroadcastReceiver() {

    /**
     * Builds a new filter on each call with the three actions; a receiver registered without it
     * gets none of these broadcasts.
     */
    fun provideIntentFilter() = IntentFilter().apply {
        addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
    }

    /**
     * The context and intent are ignored, so any matching broadcast, whether a switch went on or
     * off, triggers the same refresh.
     */
    override fun onReceive(context: Context, intent: Intent) {
        listener.refreshCredentialsState()
    }
}
