/*
 * Starts and stops Bluetooth Low Energy advertising through the platform advertiser, looked up
 * again on each call, and reports each outcome through onResult. A start is reported later by the
 * shared callback, when the platform accepts or rejects it; a stop is reported at once. A missing
 * advertiser or a SecurityException is reported as false.
 */
package com.lorvirio.alarmmobile.android.feature.bluetooth.lowenergy.advertising

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context

/**
 * Makes the phone advertise itself over Bluetooth Low Energy (so that a device being set up can
 * find it), and stops. [onResult] hears whether each step worked.
 */
class BluetoothAdvertisingHelper(private val onResult: (Boolean) -> Unit, private val context: Context) {

    private val advertiser
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.bluetoothLeAdvertiser

    /**
     * Start and stop both use this one callback object, because stopAdvertising must be given the
     * same instance that started the advertising.
     */
    private val callback = object : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) = onResult(true)

        override fun onStartFailure(errorCode: Int) = onResult(false)
    }

    @SuppressLint("MissingPermission")
    fun startAdvertising(connectable: Boolean, includeDeviceName: Boolean) {
        // onResult returns Unit, so returning its value reports false and leaves the method in one
        // step.
        val advertiser = advertiser ?: return onResult(false)
        val settings = AdvertiseSettings.Builder().setConnectable(connectable).build()
        val data = AdvertiseData.Builder().setIncludeDeviceName(includeDeviceName).build()
        try {
            advertiser.startAdvertising(settings, data, callback)
        } catch (e: SecurityException) {
            onResult(false)
        }
    }

    @SuppressLint("MissingPermission")
    fun stopAdvertising() {
        val advertiser = advertiser ?: return onResult(false)
        try {
            advertiser.stopAdvertising(callback)
            onResult(true)
        } catch (e: SecurityException) {
            onResult(false)
        }
    }
}
