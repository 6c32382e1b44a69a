/*
 * Bluetooth counts as on only if a default adapter exists and is enabled.
 */
package com.lorvirio.alarmmobile.bluetooth.common.validation

import android.bluetooth.BluetoothAdapter

class AndroidBtStateDetector {
    @Suppress("DEPRECATION")
    fun isBluetoothEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
}
