package com.lorvirio.alarmmobile.bluetooth.common.util

/**
 * Hears Bluetooth being turned on and off, through [BluetoothStateProvider].
 */
interface BluetoothStateListener {
    fun onBluetoothEnabled()

    fun onBluetoothDisabled()
}
