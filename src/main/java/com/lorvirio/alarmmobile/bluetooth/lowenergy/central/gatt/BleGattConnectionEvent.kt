package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

/**
 * The state of a GATT connection to a peripheral.
 */
sealed class BleGattConnectionEvent {
    data object Connected : BleGattConnectionEvent()

    /** The peripheral or the system closed the connection. */
    data object Disconnected : BleGattConnectionEvent()

    /** The connection could not be made. */
    data object ConnectionFailed : BleGattConnectionEvent()
}
