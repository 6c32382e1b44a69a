/*
 * Holds the install state of one device as read from JSON by a Moshi-generated adapter, and lets
 * it travel between Android components through hand-written Parcelable code. writeToParcel and
 * CREATOR.createFromParcel form a matched pair: the reader must consume values in exactly the
 * order and encoding the writer emits, so adding, removing or reordering a property means editing
 * both together. Nested ModalInformation and PostInstallationStepJsonWrapper values are handed to
 * their own writeToParcel and CREATOR methods. isErrorState is derived from the two install flags
 * rather than stored.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstallingDevice(
        @Json(name = "DeviceId")
        var deviceId: Int = -1,
        @Json(name = "UnitId")
        var unitId: Int = -1,
        @Json(name = "IsInstallFinished")
        var isInstallFinished: Boolean,
        @Json(name = "IsInstallSuccess")
        var isInstallSuccess: Boolean,
        @Json(name = "Progress")
        var progress: Int,
        @Json(name = "DeviceName")
        var deviceName: String = "",
        @Json(name = "StatusMessage")
        var statusMessage: String = "",
        @Json(name = "ErrorHandlingMessage")
        var errorMessage: String = "",
        @Json(name = "CanRestartInstallation")
        var canRestartInstallation: Boolean,
        @Json(name = "CanRetryInstallationProgress")
        var canRetryInstallation: Boolean,
        @Json(name = "Identifier")
        var identifier: String = "",
        @Json(name = "ModelName")
        var modelName: String = "",
        @Json(name = "ModalInformation")
        val modalInformation: ModalInformation?,
        @Json(name = "PostInstallationSteps")
        val postInstallationJsonWrapperSteps: List<PostInstallationStepJsonWrapper>?
) : Parcelable {

    /**
     * True only once installation has finished without success: finished=true with success=false
     * gives true, while an unfinished install gives false whatever the success flag holds.
     */
    val isErrorState: Boolean
        get() = isInstallFinished && !isInstallSuccess

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallingDevice> = object : Parcelable.Creator<InstallingDevice> {
            override fun createFromParcel(parcel: Parcel): InstallingDevice {
                // Arguments follow constructor order and read the parcel sequentially, mirroring
                // writeToParcel: booleans come back from the 1/0 ints, and each nullable value is
                // read only when the presence flag before it is non-zero.
                return InstallingDevice(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else ModalInformation.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readInt().let { listSize ->
                            ArrayList<PostInstallationStepJsonWrapper>(listSize).apply {
                                for (i in 0 until listSize) {
                                    add(PostInstallationStepJsonWrapper.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<InstallingDevice?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceId)
        parcel.writeInt(unitId)
        parcel.writeInt(if (isInstallFinished) 1 else 0)
        parcel.writeInt(if (isInstallSuccess) 1 else 0)
        parcel.writeInt(progress)
        parcel.writeString(deviceName)
        parcel.writeString(statusMessage)
        parcel.writeString(errorMessage)
        parcel.writeInt(if (canRestartInstallation) 1 else 0)
        parcel.writeInt(if (canRetryInstallation) 1 else 0)
        parcel.writeString(identifier)
        parcel.writeString(modelName)
        // A 0/1 presence flag precedes the nested object because otherwise the reader could not
        // tell a null from the start of ModalInformation's strings.
        if (modalInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            modalInformation.writeToParcel(parcel, flags)
        }
        if (postInstallationJsonWrapperSteps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the items so the reader knows how many steps to consume.
            // A two-step list writes 1, 2, then both steps, while a null list writes only 0.
            parcel.writeInt(postInstallationJsonWrapperSteps.size)
            for (postInstallationJsonWrapperStep in postInstallationJsonWrapperSteps) {
                postInstallationJsonWrapperStep.writeToParcel(parcel, flags)
            }
        }
    }
}
