package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

/**
 * The BLE connect page: it follows the connection to the chosen device.
 */
interface BleDeviceConnectPresenter : BaseInstallationPresenterV2
