/*
 * Holds the four step models for a device joining a network: verifying, success, and failure split
 * by whether the network is open or closed.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.BleInstallationStepUiModel

data class DeviceNetworkConnectRecoveryUiStates(
    val verifyingConnection: BleInstallationStepUiModel,
    val connectionSuccess: BleInstallationStepUiModel,
    val connectionFailedOpenNetwork: BleInstallationStepUiModel,
    val connectionFailedClosedNetwork: BleInstallationStepUiModel,
)
