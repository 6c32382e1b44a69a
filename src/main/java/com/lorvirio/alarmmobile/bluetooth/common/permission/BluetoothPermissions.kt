package com.lorvirio.alarmmobile.bluetooth.common.permission

import android.Manifest
import android.os.Build

/**
 * The runtime permissions a BLE central needs: the nearby-devices permissions on Android 12 and
 * later, the location permission before.
 */
object BluetoothPermissions {
    @JvmStatic
    fun getBleCentralPermissionNames(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
}
