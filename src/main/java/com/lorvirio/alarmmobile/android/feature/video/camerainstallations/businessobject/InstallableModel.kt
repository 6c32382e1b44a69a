package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable

/**
 * A device model the user can pick to install (a camera or a chime).
 */
interface InstallableModel : Parcelable {
    val modelName: String
    val imageUrl: String
    val canInstall: Boolean
    val cantInstallReason: String?
    val installMethodGroup: List<InstallMethodsGroupProperties>
    val preInstallationSteps: List<PreInstallationStep>
    val installableModelType: InstallableModelType
    val videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum
}

/**
 * The installation mode of the model: the first install method it offers, AP mode when it names none.
 */
fun InstallableModel.installModeTypes(): InstallationModeEnum =
    installMethodGroup.firstOrNull()?.let { InstallationModeEnum.fromInt(it.installMethod) } ?: InstallationModeEnum.AP_MODE
