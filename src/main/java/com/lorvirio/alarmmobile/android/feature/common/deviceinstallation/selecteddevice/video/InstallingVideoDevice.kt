/*
 * Defines a device being installed in the video flow, on top of CurrentlySelectedDevice, with
 * access to the shared camera being installed, setters for its identifier, installation mode and
 * access-point fallback flag, and a recovery-mode flag.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera

/**
 * Class representing all of the info necessary to install a device.
 */
interface InstallingVideoDevice : CurrentlySelectedDevice {
    val currentInstallingCamera: SharedInstallingCamera
    fun setIdentifier(id: String)
    fun updateInstallationModeEnum(installationModeEnum: InstallationModeEnum)
    fun setWasFallenBackToApInstallation(wasFallenBackToApInstallation: Boolean)
    fun getIsRecoveryMode(): Boolean
}
