/*
 * Adapts the shared camera-installation state to the InstallingVideoDevice interface so the common
 * install screens can drive a video camera install. It stores only the customer ID, the
 * recovery-mode flag and the exit fragment name. Each read or write of camera details goes through
 * CameraInstallationFlowManager's helper for that customer, so every instance with the same
 * customer ID works on the same current camera. Because of this, the instance can be parceled with
 * just those three fields, and after unparceling it finds the camera state again through the
 * helper.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager

class InstallingVideoDeviceImpl(
    private val customerId: Int,
    private val isRecoveryMode: Boolean = false,
    private val exitDestination: String? = SelectCameraModelFragment::class.java.canonicalName
) : InstallingVideoDevice {

    /**
     * This is fetched fresh from the helper on every access rather than cached, so every setter
     * writes into the helper's current camera, and after resetInstallingDevice the next access
     * returns whatever the helper then holds.
     */
    override val currentInstallingCamera: SharedInstallingCamera
        get() = CameraInstallationFlowManager.getSharedInstallingCamerasHelper(customerId).getCurrentInstallingCamera()

    override fun getTitleResource(): Int {
        return R.string.camera_installations_add_devices_title
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_video
    }

    override fun setIdentifier(identifier: String) {
        currentInstallingCamera.identifier = identifier
    }

    override fun updateInstallationModeEnum(installationModeEnum: InstallationModeEnum) {
        currentInstallingCamera.installationModeEnum = installationModeEnum
    }

    override fun getModelName(): String {
        return currentInstallingCamera.modelName
    }

    override fun getModelImageUrl(): String {
        return currentInstallingCamera.imageUrl
    }

    override fun resetInstallingDevice() {
        CameraInstallationFlowManager.getSharedInstallingCamerasHelper(customerId).clearCurrentInstallingCamera()
    }

    override fun getExitDestinationFragment(): String? {
        return exitDestination
    }

    override fun setDeviceName(deviceName: String) {
        currentInstallingCamera.deviceName = deviceName
    }

    override fun setWasFallenBackToApInstallation(wasFallenBackToApInstallation: Boolean) {
        currentInstallingCamera.setWasFallenBackToApInstallation(wasFallenBackToApInstallation)
    }

    override fun getIsRecoveryMode(): Boolean {
        return isRecoveryMode
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constructor arguments are written, because the camera details live in the shared
     * helper. The recovery flag goes in as 1 or 0, and a null exit destination is written as a
     * null string. The order must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(customerId)
        dest.writeInt(if (isRecoveryMode) 1 else 0)
        dest.writeString(exitDestination)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallingVideoDeviceImpl> = object : Parcelable.Creator<InstallingVideoDeviceImpl> {
            // Reads the fields in write order: customer ID, then recovery flag, where any non-zero
            // value becomes true, then exit destination, which may come back null.
            override fun createFromParcel(parcel: Parcel): InstallingVideoDeviceImpl {
                return InstallingVideoDeviceImpl(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InstallingVideoDeviceImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
