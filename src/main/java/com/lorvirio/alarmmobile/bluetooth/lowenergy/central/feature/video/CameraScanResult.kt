package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

/**
 * A camera found by a BLE scan: the name it advertises and its MAC address.
 */
data class CameraScanResult(
    val cameraName: String,
    val cameraMac: String
)
