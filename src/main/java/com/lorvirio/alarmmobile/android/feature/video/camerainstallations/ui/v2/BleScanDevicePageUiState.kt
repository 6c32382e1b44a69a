/*
 * The three states the scan page draws: scanning, the list of cameras found, and a failed scan,
 * for which the page draws nothing itself.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult

/**
 * The pages of the BLE scan screen.
 */
sealed class BleScanDevicePageUiState {
    data object ScanningForDevices : BleScanDevicePageUiState()

    data class BleScannedDeviceListReceived(val cameraScanResults: List<CameraScanResult>) : BleScanDevicePageUiState()

    data object OnScanningFailed : BleScanDevicePageUiState()
}
