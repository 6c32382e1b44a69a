/*
 * Groups the four step models shown while the phone connects to a device over Bluetooth, one for
 * each connection or recovery outcome.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.BleInstallationStepUiModel

data class BleDeviceConnectRecoveryUiStates(
    val connectingToDevice: BleInstallationStepUiModel,
    val enableNearbyDeviceAccess: BleInstallationStepUiModel,
    val enableBluetooth: BleInstallationStepUiModel,
    val pairingFailed: BleInstallationStepUiModel,
)
