/*
 * Each listener gets its own receiver for the adapter's state-changed broadcast, kept in a map so
 * unregisterListener can find and remove exactly that receiver. The same context should be used
 * for registering and unregistering a listener.
 */
package com.lorvirio.alarmmobile.bluetooth.common.util

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Tells registered listeners when the system turns Bluetooth on or off (the adapter's state
 * broadcast). Each listener is registered with its own receiver until it unregisters.
 */
class BluetoothStateProvider {

    /**
     * Keyed by listener, so each listener has at most one receiver at a time.
     */
    private val receivers = HashMap<BluetoothStateListener, BroadcastReceiver>()

    fun registerListener(listener: BluetoothStateListener, context: Context) {
        // Registering a listener twice is ignored, so it is never called twice per change.
        if (receivers.containsKey(listener)) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only the final on and off states reach the listener; the turning-on, turning-off
                // and missing-extra cases are ignored.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> listener.onBluetoothEnabled()
                    BluetoothAdapter.STATE_OFF -> listener.onBluetoothDisabled()
                }
            }
        }
        receivers[listener] = receiver
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * An unknown or already removed listener is ignored.
     */
    fun unregisterListener(listener: BluetoothStateListener, context: Context) {
        receivers.remove(listener)?.let { context.unregisterReceiver(it) }
    }
}
