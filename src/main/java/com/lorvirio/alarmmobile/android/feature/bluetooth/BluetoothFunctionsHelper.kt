package com.lorvirio.alarmmobile.android.feature.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate

/**
 * Checks and turns on Bluetooth and its advertising permission for a screen. The outcome of a
 * request the screen cannot answer at once comes back through the screen's launcher or permission
 * delegate; [onResult] is for the callers that report it.
 */
class BluetoothFunctionsHelper(private val fragment: Fragment, val onResult: (Boolean) -> Unit) {

    private val adapter: BluetoothAdapter?
        get() = (fragment.requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    fun isBluetoothEnabled(): Boolean = adapter?.isEnabled == true

    /** Asks the user to turn Bluetooth on; without Bluetooth on this device the answer is no. */
    fun requestEnableBluetooth(launcher: ActivityResultLauncher<Intent>) {
        if (adapter == null) {
            onResult(false)
        } else {
            launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    fun checkAdvertisingPermission(): Boolean =
        advertisingPermissions().all {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }

    fun requestBluetoothAdvertisingPermissions(delegate: AndroidMultiplePermissionsDelegate) {
        delegate.requestPermissions(advertisingPermissions())
    }

    private fun advertisingPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        }
}
