/*
 * Declares the operations a camera network-connect screen exposes: rendering a
 * DeviceNetworkConnectUiState, showing a no-connection dialog, and several exits that close the
 * screen or open other screens.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.DeviceNetworkConnectUiState

/**
 * Implementers must also satisfy BaseInstallationViewV2, so this contract adds to it rather than
 * replacing it.
 */
interface DeviceNetworkConnectView : BaseInstallationViewV2 {
    fun updateUiFromState(newState: DeviceNetworkConnectUiState)
    fun showNoConnectionDialog()
    /**
     * The item is nullable, so the screen can be closed without handing back a selected network.
     */
    fun closeFragment(wifiNetworkListItem: WifiNetworkListItem?)
    /**
     * Both the destination class name and the arguments may be null.
     */
    fun launchDestinationScreen(destinationScreenClass: String?, args: Bundle?)
    fun launchInstallationScreen()
    fun launchVideoSettingsOverview(npiCameraId: Int)
}
