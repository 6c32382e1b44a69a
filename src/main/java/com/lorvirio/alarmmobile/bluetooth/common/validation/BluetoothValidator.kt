package com.lorvirio.alarmmobile.bluetooth.common.validation

/**
 * Whether a BLE central can work now: its permissions granted and Bluetooth on.
 */
interface BluetoothValidator {
    fun areBleCentralPermissionsGranted(): Boolean

    fun isBluetoothEnabled(): Boolean
}
