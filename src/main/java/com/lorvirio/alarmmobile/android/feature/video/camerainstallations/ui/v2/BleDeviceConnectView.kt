/*
 * Navigation that the BLE connect presenter asks of its page: Wi-Fi provisioning next, or the
 * pairing failed, Bluetooth off or permission denied page.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface BleDeviceConnectView : BaseInstallationViewV2 {
    fun launchWifiProvisioningScreens()

    fun showPairingFailedScreen()

    fun showBluetoothNotEnabledScreen()

    fun showBluetoothPermissionDeniedScreen()
}
