package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

/**
 * A scan that gathers, for [scanDurationMillis], every camera whose advertised name contains
 * [modelName] (every camera when it is empty).
 */
data class CameraAccumulatedScanConfig(
    val modelName: String,
    val scanDurationMillis: Long
)
