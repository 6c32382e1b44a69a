package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

/**
 * How a BLE scan ended without results.
 */
sealed class BleScanEvent {
    /** The scan ran its full time and found no matching device. */
    data object ScanTimedOutWithNoResults : BleScanEvent()

    /** The system refused or stopped the scan. */
    data class ScanFailed(val errorCode: Int) : BleScanEvent()
}
