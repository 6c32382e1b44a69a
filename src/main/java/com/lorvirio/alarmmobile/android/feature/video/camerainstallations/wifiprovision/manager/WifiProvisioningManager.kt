package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.manager

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionErrorEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Sends the Wi-Fi network a device is to join over the BLE connection made to it, and reports
 * what the device answers on [wifiProvisionEventFlow] and a lost connection on
 * [wifiProvisionErrorEventFlow]. The device's answers are heard only while subscribed.
 */
class WifiProvisioningManager(
    private val bleCameraWifiProvisioner: BleCameraWifiProvisioner,
    private val coroutineScope: CoroutineScope
) {
    private val wifiProvisionEvents = MutableSharedFlow<WifiProvisionEvent>(extraBufferCapacity = 8)
    val wifiProvisionEventFlow: SharedFlow<WifiProvisionEvent> = wifiProvisionEvents

    private val wifiProvisionErrorEvents = MutableSharedFlow<WifiProvisionErrorEvent>(extraBufferCapacity = 8)
    val wifiProvisionErrorEventFlow: SharedFlow<WifiProvisionErrorEvent> = wifiProvisionErrorEvents

    private var subscriptionJob: Job? = null

    fun subscribeToWifiProvisioningEvents() {
        subscriptionJob?.cancel()
        subscriptionJob = coroutineScope.launch {
            launch {
                bleCameraWifiProvisioner.wifiProvisionEventFlow
                    .filterIsInstance<BleCameraWifiProvisionEvent.WifiConnectionStatus>()
                    .collect { status -> toWifiProvisionEvent(status.status)?.let { wifiProvisionEvents.emit(it) } }
            }
            launch {
                bleCameraWifiProvisioner.gattDisconnectionEventFlow.collect {
                    wifiProvisionErrorEvents.emit(connectionInterrupted())
                }
            }
        }
    }

    fun unsubscribeFromWifiProvisioningEvents() {
        subscriptionJob?.cancel()
        subscriptionJob = null
    }

    fun sendWifiCredentials(wifiNetworkItem: WifiNetworkListItem) {
        if (!bleCameraWifiProvisioner.sendWifiCredentials(wifiNetworkItem.ssid, wifiNetworkItem.password)) {
            wifiProvisionErrorEvents.tryEmit(connectionInterrupted())
        }
    }

    /**
     * Asks the device for its Wi-Fi state; its answer comes as an event like any other.
     */
    suspend fun pingDevice() {
        if (!bleCameraWifiProvisioner.readWifiConnectionStatus()) {
            wifiProvisionErrorEvents.emit(connectionInterrupted())
        }
    }

    /**
     * Ends the connection to the device on purpose, so its end is not reported as a failure.
     */
    fun terminateDeviceConnection() {
        unsubscribeFromWifiProvisioningEvents()
        bleCameraWifiProvisioner.terminateDeviceConnection()
    }

    private fun toWifiProvisionEvent(status: Int): WifiProvisionEvent? = when (status) {
        BleCameraWifiProvisioner.WIFI_STATUS_JOINING -> WifiProvisionEvent.OnDeviceWifiConnectionInProgress
        BleCameraWifiProvisioner.WIFI_STATUS_JOINED -> WifiProvisionEvent.OnWifiCredentialsSentToDeviceSuccessfully
        BleCameraWifiProvisioner.WIFI_STATUS_REJECTED -> WifiProvisionEvent.OnIncorrectWifiCredentialsSentToDevice
        else -> null
    }

    /** Back to the Bluetooth setup page, which tells the user the pairing failed. */
    private fun connectionInterrupted() = WifiProvisionErrorEvent.ConnectionInterrupted(
        BleDeviceConnectionSetupFragment::class.java.canonicalName,
        Bundle().apply {
            putParcelable("NEXT_UI_STATE_FROM_EXTRA_INFORMATION", BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed)
        }
    )
}
