package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState

/**
 * Both the continue-without-Bluetooth action and an empty scan result move to the AP installation
 * flow. Calling updateUi with a state forces that state. Calling it with null rebuilds the state
 * from the current Bluetooth permission and enabled checks, so the page follows changes made
 * outside the app.
 */
interface BleDeviceConnectionSetupPresenter : BaseInstallationPresenterV2 {
    /**
     * Returns the array of permissions for the permission checker dialog
     */
    fun getBlePermissionsForPermissionDialog(): Array<String>

    /**
     * Checks whether the user has the correct permissions to launch the View Knowledge Base intent
     *
     * @return True if the user has the permission, or false if not
     */
    fun hasViewKnowledgeBasePermission(): Boolean

    /**
     * Function called from the UI when the BLE permissions are granted. Refreshes the page to the correct UI.
     */
    fun onBluetoothPermissionsGranted()

    /**
     * Function called from the UI when the user kicks off the scan process.
     */
    fun onScanButtonClicked()

    /**
     * Function called from the UI when the BLE permissions are denied. Shows the BLE permission error details.
     */
    fun onBluetoothPermissionsDenied()

    /**
     * Called when the BLE Troubleshoot button is selected. Launches the troubleshooting article page
     * for BLE devices
     *
     * @see launchBleTroubleshootArticlePage
     */
    fun onTroubleShootButtonClicked()

    /**
     * Function called from the UI when the user wants to switch to AP Installation mode. Launches the
     * AP installation flow.
     */
    fun onContinueWithoutBluetoothButtonClicked()

    /**
     * Function called from the UI when the user wants to retry to scan for BLE devices. Updates the view
     * properties to the ReadyForScanning UiState object.
     */
    fun onRetryScanButtonClicked()

    /**
     * We have scanned the BLE devices around and are not able to find the right one for starting the installation
     * process. In that case we need to fall back to the ap installation scenario.
     *
     */
    fun onNoBleDevicesFound()

    /**
     * Updates the UI of the page view. Uses the UiState object to update the
     * UI of the page.
     *
     * @param uiState : The [BleDeviceConnectionSetupPageUiState] object to be set as the current UI state. Will default to the existing instance if not provided.
     */
    fun updateUi(uiState: BleDeviceConnectionSetupPageUiState? = null)
}
