/*
 * Describes an installable video device that is parsed from JSON by Moshi and passed between
 * Android components as a Parcelable, and exposes its fields through InstallableModel.
 * writeToParcel and createFromParcel must handle the fields in the same order. Each list is
 * preceded by its size, and the nullable Boolean by a presence flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * <p>Data regarding an installable video device</p>
 */
@JsonClass(generateAdapter = true)
data class DeviceModel(
    @Json(name = "ModelName") override val modelName: String,
    @Json(name = "ImageUrl") override val imageUrl: String,
    @Json(name = "CameraType") val videoDeviceManufacturerEnumValue: Int,
    @Json(name = "CanInstall") override val canInstall: Boolean,
    @Json(name = "CantInstallReason") override val cantInstallReason: String?,
    @Json(name = "InstallMethodsGroupProperties") override val installMethodGroup: List<InstallMethodsGroupProperties>,
    @Json(name = "PreInstallationSteps") override val preInstallationSteps: List<PreInstallationStep>,
    @Json(name = "MacAddress") val macAddress: String?,
    @Json(name = "HasPreviouslyConnected") val hasPreviouslyConnected: Boolean?
) : InstallableModel, Parcelable {
    /**
     * Has the same value for every instance, and is marked transient so it is left out of
     * serialization.
     */
    @Transient
    override val installableModelType: InstallableModelType = InstallableModelType.CHIME
    /**
     * Computed at construction from the raw integer. Only the integer is written to the parcel, so
     * reading the parcel computes this value again.
     */
    override val videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum =
        VideoDeviceManufacturerEnum.fromTypeId(videoDeviceManufacturerEnumValue)

    companion object CREATOR : Parcelable.Creator<DeviceModel> {
        override fun createFromParcel(parcel: Parcel): DeviceModel {
            return DeviceModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                MutableList(parcel.readInt()) {
                    // The size written before the list sets how many elements are read. Each group
                    // is read with this class's class loader, and the cast covers the nullable
                    // result of readParcelable.
                    parcel.readParcelable<InstallMethodsGroupProperties>(DeviceModel::class.java.classLoader)
                } as List<InstallMethodsGroupProperties>,
                MutableList(parcel.readInt()) {
                    PreInstallationStep.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<DeviceModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modelName)
        dest.writeString(imageUrl)
        dest.writeInt(videoDeviceManufacturerEnumValue)
        dest.writeInt(if (canInstall) 1 else 0)
        dest.writeString(cantInstallReason)
        dest.writeInt(installMethodGroup.size)
        installMethodGroup.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(preInstallationSteps.size)
        preInstallationSteps.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(macAddress)

        // For a non-null Boolean this writes the flag and then the value, so true gives 1, 1; for
        // null it writes only a 0 flag. This matches the read in createFromParcel.
        hasPreviouslyConnected?.let {
            dest.writeInt(1)// marks a non-null value
            dest.writeInt(if (hasPreviouslyConnected) 1 else 0)
        } ?: run {
            dest.writeInt(0)// marks a null value
        }
    }
}
