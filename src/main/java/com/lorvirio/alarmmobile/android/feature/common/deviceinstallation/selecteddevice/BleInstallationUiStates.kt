package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

/**
 * The BLE connection setup page: get close to the device, and pairing failed.
 */
data class BleDeviceConnectionSetupUiStates(
    val getCloseToDeviceUiModel: BleInstallationStepUiModel,
    val pairingFailedUiModel: BleInstallationStepUiModel
)

/**
 * The BLE scan page: scanning, and several devices found.
 */
data class ScanBleDeviceUiStates(
    val loadingUiModel: BleInstallationStepUiModel,
    val multipleBleDevicesFoundUiModel: BleInstallationStepUiModel
)

/**
 * The network connect page: connecting, and failing on a secured or an open network.
 */
data class DeviceNetworkConnectUiStates(
    val connectingToNetworkUiModel: BleInstallationStepUiModel,
    val securedNetworkConnectionFailedUiModel: BleInstallationStepUiModel,
    val openNetworkConnectionFailedUiModel: BleInstallationStepUiModel
)
