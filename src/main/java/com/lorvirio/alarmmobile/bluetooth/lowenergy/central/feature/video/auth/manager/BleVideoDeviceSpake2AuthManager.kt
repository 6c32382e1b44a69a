package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent

/**
 * Authentication of the app to a BLE video device. Only the GATT events that end a connection,
 * and so any authentication on it, are here.
 */
class BleVideoDeviceSpake2AuthManager {
    companion object {
        val gattDisconnectionEvents: Set<BleGattConnectionEvent> = setOf(
            BleGattConnectionEvent.Disconnected,
            BleGattConnectionEvent.ConnectionFailed
        )
    }
}
