/*
 * Callers go in order: findCameraListOverBle, then connectToCameraGatt with a camera from the
 * results, then sendWifiCredentials or readWifiConnectionStatus once Connected arrives, and
 * terminateDeviceConnection at the end. The scan state (foundCameras, scanCallback,
 * scanTimeoutJob) and the connection state (gatt, pendingServiceActions) are separate, and each
 * starter first tears down its previous run. Calls made before the camera's services are known are
 * queued and run from onServicesDiscovered. Scan and Wi-Fi events sent while nothing collects them
 * are lost; only the connection flow keeps its last event.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager.DisconnectionEventCollector
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleScanEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

/**
 * The BLE central side of a camera installation, over Android's Bluetooth LE API: it scans for
 * cameras of a model and gathers them for the configured time, then connects to the chosen one
 * over GATT. Scan outcomes come on [scanEventFlow] and [wifiProvisionEventFlow], the connection's
 * state on [gattConnectionEventFlow]. Over the connection it sends the camera the Wi-Fi network to
 * join and hears the camera's Wi-Fi state, on the camera's provisioning service.
 */
@SuppressLint("MissingPermission")
class BleCameraWifiProvisioner(
    context: Context,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
) {
    /**
     * The application context is kept so that neither the provisioner nor the GATT connection
     * holds on to an activity.
     */
    private val appContext = context.applicationContext

    /**
     * tryEmit from callbacks succeeds while up to 8 events wait for slow collectors; beyond that
     * it returns false and the event is lost.
     */
    private val scanEvents = MutableSharedFlow<BleScanEvent>(extraBufferCapacity = 8)
    val scanEventFlow: SharedFlow<BleScanEvent> = scanEvents

    private val wifiProvisionEvents = MutableSharedFlow<BleCameraWifiProvisionEvent>(extraBufferCapacity = 8)
    val wifiProvisionEventFlow: SharedFlow<BleCameraWifiProvisionEvent> = wifiProvisionEvents

    /** Replays the last state, so a page shown after the connection changed still sees it. */
    private val gattConnectionEvents = MutableSharedFlow<BleGattConnectionEvent>(replay = 1, extraBufferCapacity = 8)
    val gattConnectionEventFlow: SharedFlow<BleGattConnectionEvent> = gattConnectionEvents

    /** Only the events that end the connection. */
    val gattDisconnectionEventFlow: Flow<BleGattConnectionEvent> = flow {
        gattConnectionEvents.collect(DisconnectionEventCollector(this))
    }

    /**
     * Keyed by MAC address, so a camera that advertises many times is listed once, in order of
     * first sighting, with its latest name.
     */
    private val foundCameras = LinkedHashMap<String, CameraScanResult>()
    private var scanCallback: ScanCallback? = null
    private var scanTimeoutJob: Job? = null
    private var gatt: BluetoothGatt? = null
    /**
     * Actions waiting for service discovery; each runs once with the connection and the
     * provisioning service, or is dropped.
     */
    private val pendingServiceActions = ArrayList<(BluetoothGatt, BluetoothGattService) -> Unit>()

    /**
     * Looked up on every use; null when the system has no Bluetooth manager or adapter.
     */
    private val adapter: BluetoothAdapter?
        get() = (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    fun findCameraListOverBle(config: CameraAccumulatedScanConfig) {
        // Ends any running scan and its timeout first, so an old timeout cannot report into the
        // new scan.
        stopBleScan()
        foundCameras.clear()
        // With no adapter or Bluetooth off, no scan starts and the failure is reported as an
        // internal error.
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner
        if (scanner == null) {
            scanEvents.tryEmit(BleScanEvent.ScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR))
            return
        }
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Advertisements with no name are skipped; the advertised name wins over the
                // device's cached name.
                val name = result.scanRecord?.deviceName ?: result.device.name ?: return
                // Case-insensitive substring match: modelName "cam" matches "Garage CAM 2".
                if (name.contains(config.modelName, ignoreCase = true)) {
                    foundCameras[result.device.address] = CameraScanResult(name, result.device.address)
                }
            }

            override fun onScanFailed(errorCode: Int) {
                // Cancelling the timeout means no timeout event follows a failure.
                scanCallback = null
                scanTimeoutJob?.cancel()
                scanEvents.tryEmit(BleScanEvent.ScanFailed(errorCode))
            }
        }
        scanCallback = callback
        // No filter is passed, so every advertiser is reported and the name check above does the
        // filtering.
        scanner.startScan(
            null,
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
            callback
        )
        // After scanDurationMillis exactly one outcome is sent: no cameras, or the list of
        // cameras.
        scanTimeoutJob = scope.launch {
            delay(config.scanDurationMillis)
            stopBleScan()
            if (foundCameras.isEmpty()) {
                scanEvents.emit(BleScanEvent.ScanTimedOutWithNoResults)
            } else {
                // toList copies the cameras, so a later clear does not change the list already
                // sent.
                wifiProvisionEvents.emit(BleCameraWifiProvisionEvent.CameraScanResultsFromBleScan(foundCameras.values.toList()))
            }
        }
    }

    fun stopBleScan() {
        scanTimeoutJob?.cancel()
        scanCallback?.let { callback ->
            adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner?.stopScan(callback)
        }
        scanCallback = null
    }

    fun connectToCameraGatt(camera: CameraScanResult) {
        // Only one connection is kept; clearing the replay cache stops new collectors from seeing
        // the previous camera's state.
        terminateDeviceConnection()
        gattConnectionEvents.resetReplayCache()
        // A malformed address or a missing adapter gives ConnectionFailed without any connection
        // attempt.
        val device = adapter?.takeIf { BluetoothAdapter.checkBluetoothAddress(camera.cameraMac) }
            ?.getRemoteDevice(camera.cameraMac)
        if (device == null) {
            gattConnectionEvents.tryEmit(BleGattConnectionEvent.ConnectionFailed)
            return
        }
        // autoConnect false makes one direct connection attempt.
        gatt = device.connectGatt(appContext, false, object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                gattConnectionEvents.tryEmit(
                    when {
                        // A non-success status counts as a failure whatever newState says.
                        status != BluetoothGatt.GATT_SUCCESS -> BleGattConnectionEvent.ConnectionFailed
                        newState == BluetoothProfile.STATE_CONNECTED -> BleGattConnectionEvent.Connected
                        else -> BleGattConnectionEvent.Disconnected
                    }
                )
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                val service = gatt.getService(PROVISIONING_SERVICE_UUID)
                // The queue is copied and cleared before the actions run, so each runs at most
                // once; without the service they are dropped and the connection is reported as
                // failed.
                val actions = pendingServiceActions.toList()
                pendingServiceActions.clear()
                if (service == null) {
                    gattConnectionEvents.tryEmit(BleGattConnectionEvent.ConnectionFailed)
                } else {
                    actions.forEach { it(gatt, service) }
                }
            }

            // Android 13 and later pass the value; the deprecated form below reads it from the
            // characteristic on older versions.
            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
                onWifiStatus(characteristic, value)
            }

            @Deprecated("Before Android 13")
            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
                onWifiStatus(characteristic, characteristic.value)
            }

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                // Android allows one outstanding GATT operation, so the credentials, already set
                // in sendWifiCredentials, are written only after the descriptor write completes.
                descriptor.characteristic.service.getCharacteristic(WIFI_CREDENTIALS_UUID)?.let { gatt.writeCharacteristic(it) }
            }

            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
                // A failed read emits nothing.
                if (status == BluetoothGatt.GATT_SUCCESS) onWifiStatus(characteristic, value)
            }

            @Deprecated("Before Android 13")
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                if (status == BluetoothGatt.GATT_SUCCESS) onWifiStatus(characteristic, characteristic.value)
            }
        })
    }

    /**
     * Sends the camera the network to join, as JSON with "ssid" and "password"; the camera's
     * answer comes as [BleCameraWifiProvisionEvent.WifiConnectionStatus]. False when there is no
     * connection to a camera.
     */
    fun sendWifiCredentials(ssid: String, password: String): Boolean = withProvisioningService { gatt, service ->
        service.getCharacteristic(WIFI_CREDENTIALS_UUID)?.value =
            JSONObject().put("ssid", ssid).put("password", password).toString().toByteArray()
        // The camera notifies once its client configuration is written; the credentials follow in onDescriptorWrite.
        service.getCharacteristic(WIFI_STATUS_UUID)?.let {
            // This only turns on local delivery of notifications; the descriptor write is what the
            // camera acts on.
            gatt.setCharacteristicNotification(it, true)
            it.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID)?.let { config ->
                config.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(config)
            }
        }
    }

    /**
     * Reads the camera's Wi-Fi state, which comes as [BleCameraWifiProvisionEvent.WifiConnectionStatus].
     * False when there is no connection to a camera.
     */
    fun readWifiConnectionStatus(): Boolean = withProvisioningService { gatt, service ->
        service.getCharacteristic(WIFI_STATUS_UUID)?.let { gatt.readCharacteristic(it) }
    }

    /** Runs [action] on the camera's provisioning service, once its services are known. */
    private fun withProvisioningService(action: (BluetoothGatt, BluetoothGattService) -> Unit): Boolean {
        // True means the action ran or was queued. Each call made before discovery queues its
        // action and starts discovery again.
        val gatt = gatt ?: return false
        val service = gatt.getService(PROVISIONING_SERVICE_UUID)
        if (service != null) {
            action(gatt, service)
        } else {
            pendingServiceActions.add(action)
            gatt.discoverServices()
        }
        return true
    }

    private fun onWifiStatus(characteristic: BluetoothGattCharacteristic, value: ByteArray?) {
        // Only the status characteristic counts, and only its first byte: a value of [2] gives
        // WIFI_STATUS_JOINED; an empty value is ignored.
        if (characteristic.uuid == WIFI_STATUS_UUID && value != null && value.isNotEmpty()) {
            wifiProvisionEvents.tryEmit(BleCameraWifiProvisionEvent.WifiConnectionStatus(value[0].toInt()))
        }
    }

    fun terminateDeviceConnection() {
        gatt?.let {
            // Disconnect and then close the client; with gatt null, later send and read calls
            // return false and queued actions are dropped.
            it.disconnect()
            it.close()
        }
        gatt = null
        pendingServiceActions.clear()
    }

    companion object {
        /**
         * The credentials and status characteristics are looked up inside this service, so all
         * three must match the camera.
         */
        val PROVISIONING_SERVICE_UUID: UUID = UUID.fromString("7c1e0001-5d3a-4b8e-9f20-3a6c2f1b9e40")
        val WIFI_CREDENTIALS_UUID: UUID = UUID.fromString("7c1e0002-5d3a-4b8e-9f20-3a6c2f1b9e40")
        val WIFI_STATUS_UUID: UUID = UUID.fromString("7c1e0003-5d3a-4b8e-9f20-3a6c2f1b9e40")
        val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /** The camera's Wi-Fi state, the one byte of the status characteristic. */
        const val WIFI_STATUS_IDLE = 0
        const val WIFI_STATUS_JOINING = 1
        const val WIFI_STATUS_JOINED = 2
        const val WIFI_STATUS_REJECTED = 3
    }
}
