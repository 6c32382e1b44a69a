package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface ScanBleDeviceView : BaseInstallationViewV2 {
    fun updateUiFromState(uiState: BleScanDevicePageUiState)

    fun enableConnectButton()

    fun disableConnectButton()

    fun launchBleDeviceConnectScreen()

    /**
     * Leaves the scan screen; the setup screen goes on from [state].
     */
    fun closeFragment(state: BleDeviceConnectionSetupPageUiState)
}
