package com.lorvirio.alarmmobile.android.feature.bluetooth

/**
 * The Bluetooth abilities a feature may need permission for.
 */
enum class BluetoothPermissionEnum {
    ADVERTISING
}
