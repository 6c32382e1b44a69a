package com.lorvirio.alarmmobile.android.feature.video.camerainstallations

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the camera end of a BLE installation (a device these machines lack), over
 * Robolectric's Bluetooth shadows: on the GATT connection the app made, it offers the camera's
 * provisioning service, keeps the Wi-Fi network the app wrote to it and reports the Wi-Fi state
 * it is told to, once the app has turned its notifications on.
 */
class BleCameraStandIn(private val gatt: BluetoothGatt) {
    private val status = BluetoothGattCharacteristic(
        BleCameraWifiProvisioner.WIFI_STATUS_UUID,
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ
    )

    private val statusConfig = BluetoothGattDescriptor(
        BleCameraWifiProvisioner.CLIENT_CHARACTERISTIC_CONFIG_UUID,
        BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
    ).also { status.addDescriptor(it) }

    init {
        val service = BluetoothGattService(BleCameraWifiProvisioner.PROVISIONING_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(
            BleCameraWifiProvisioner.WIFI_CREDENTIALS_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        ))
        service.addCharacteristic(status)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(status)
    }

    /** The network the app last sent, as the camera received it. */
    fun receivedNetwork(): JSONObject = JSONObject(String(shadowOf(gatt).latestWrittenBytes))

    fun reportWifiStatus(wifiStatus: Int) {
        if (statusConfig.value contentEquals BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, status, byteArrayOf(wifiStatus.toByte()))
    }
}
