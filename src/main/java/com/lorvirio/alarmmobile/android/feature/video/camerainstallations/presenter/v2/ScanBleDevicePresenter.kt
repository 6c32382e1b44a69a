/*
 * Declares the actions a Bluetooth scan page's presenter takes for its view: rescanning, going
 * back, picking a found camera and connecting to it, and refreshing the connect button and the
 * toolbar.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult

interface ScanBleDevicePresenter : BaseInstallationPresenterV2 {
    /** Starts the first scan, then only shows the current page again. */
    fun updateUiState()

    fun onRescanButtonClicked()

    fun onBackButtonPressed()

    fun updateConnectButtonState()

    fun connectToSelectedBleDevice()

    fun updateToolbarItemsVisibility()

    fun onBleDeviceSelected(selectedBleDevice: CameraScanResult)
}
