package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Class that collects Bluetooth Gatt disconnection events.
 *
 * @param collector downstream collector that we pass the event to
 */
class DisconnectionEventCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only events listed in gattDisconnectionEvents reach the downstream collector; all others
        // are dropped. Values must be BleGattConnectionEvent, or the cast throws
        // ClassCastException.
        if (value as BleGattConnectionEvent in BleVideoDeviceSpake2AuthManager.gattDisconnectionEvents)
            collector.emit(value)
    }
}
