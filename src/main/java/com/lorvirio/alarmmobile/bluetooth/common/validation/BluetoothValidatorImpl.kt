/*
 * Delegates the permission check to AndroidBtPermissionStateDetector, which picks the
 * nearby-devices or location permission by Android version, and the on or off check to
 * AndroidBtStateDetector.
 */
package com.lorvirio.alarmmobile.bluetooth.common.validation

import android.content.Context
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionStateDetector

/**
 * Reads both checks fresh from the system on every call.
 */
class BluetoothValidatorImpl(context: Context) : BluetoothValidator {

    private val permissionStateDetector = AndroidBtPermissionStateDetector(context)
    private val btStateDetector = AndroidBtStateDetector()

    override fun areBleCentralPermissionsGranted(): Boolean = permissionStateDetector.hasBluetoothPermissions()

    override fun isBluetoothEnabled(): Boolean = btStateDetector.isBluetoothEnabled()
}
