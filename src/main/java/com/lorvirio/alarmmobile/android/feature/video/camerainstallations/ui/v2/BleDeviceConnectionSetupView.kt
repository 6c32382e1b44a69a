/*
 * What the BLE setup presenter asks of its page: draw a state, open the troubleshoot article, or
 * move on to scanning, connecting or the AP installation.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo

interface BleDeviceConnectionSetupView : BaseInstallationViewV2 {
    fun updateUiFromState(uiState: BleDeviceConnectionSetupPageUiState)

    fun launchBleTroubleshootArticlePage(url: String)

    fun launchScanBleDeviceScreen()

    fun launchBleDeviceConnectScreen()

    fun launchApInstallationFlow(videoDeviceInstallationInfo: InstallingVideoDeviceInfo)
}
