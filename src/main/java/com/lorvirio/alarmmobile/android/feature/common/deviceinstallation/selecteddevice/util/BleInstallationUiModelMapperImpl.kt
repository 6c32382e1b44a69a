/*
 * Keeps one process-wide BLE installation UI model. It is the video model until
 * setBleInstallationUiModel chooses one for a device type.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.BleInstallationUiModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType

/**
 * Picks the texts and images of a BLE installation for the type of device being installed.
 */
object BleInstallationUiModelMapperImpl {
    /**
     * Because the value is global, it keeps the last choice until the setter is called again.
     */
    @JvmStatic
    var bleInstallationUiModel: BleInstallationUiModel = BleInstallationUiModel.BleInstallationVideoUiModel
        private set

    @JvmStatic
    fun setBleInstallationUiModel(deviceType: InstallableModelType) {
        // Only CHIME gets the chime model, and every other device type falls back to the video
        // model.
        bleInstallationUiModel = when (deviceType) {
            InstallableModelType.CHIME -> BleInstallationUiModel.BleInstallationChimeUiModel
            else -> BleInstallationUiModel.BleInstallationVideoUiModel
        }
    }
}
