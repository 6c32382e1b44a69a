/*
 * Holds a camera as Moshi reads it from JSON, keeping the device type and stream protocol as raw
 * ints, and turns it into a ContinuousCamera through toContinuousCamera. writeToParcel and
 * CREATOR.createFromParcel move the same seven fields through an Android Parcel in one fixed
 * order, so the two must stay in step. When the SupportsDownloadingThumbnails key is absent from
 * the JSON, the default of false applies.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinuousCameraDataModel(
    @Json(name = "DeviceId") val deviceId: Int,
    @Json(name = "MacAddress") val macAddress: String,
    @Json(name = "Name") val name: String,
    @Json(name = "RecordingDeviceType") val recordingDeviceType: Int,
    @Json(name = "StreamProtocol") val streamProtocol: Int,
    @Json(name = "AspectRatio") val aspectRatio: Float,
    @Json(name = "SupportsDownloadingThumbnails") val supportsDownloadingThumbnails: Boolean = false
) : Parcelable {
    /**
     * Converts the raw ints through StreamProtocolEnum.fromInt and RecordingDeviceTypeEnum.fromInt
     * and passes the reciprocal of aspectRatio, so 2.0 is passed as 0.5. Because this is float
     * division, an aspectRatio of 0 gives Infinity instead of throwing. The argument order differs
     * from the property order: macAddress and name come before deviceId.
     */
    fun toContinuousCamera(): ContinuousCamera {
        return ContinuousCamera(
            macAddress,
            name,
            deviceId,
            StreamProtocolEnum.fromInt(streamProtocol),
            RecordingDeviceTypeEnum.fromInt(recordingDeviceType),
            1 / aspectRatio,
            supportsDownloadingThumbnails
        )
    }

    override fun describeContents(): Int = 0

    /**
     * This field order is the contract with createFromParcel below, and the Boolean is written as
     * 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceId)
        parcel.writeString(macAddress)
        parcel.writeString(name)
        parcel.writeInt(recordingDeviceType)
        parcel.writeInt(streamProtocol)
        parcel.writeFloat(aspectRatio)
        parcel.writeInt(if (supportsDownloadingThumbnails) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContinuousCameraDataModel> =
            object : Parcelable.Creator<ContinuousCameraDataModel> {
                override fun createFromParcel(source: Parcel): ContinuousCameraDataModel {
                    // Kotlin evaluates arguments left to right, so these reads line up with the
                    // write order. The !! on each string throws a NullPointerException if the
                    // parcel held null there, because macAddress and name are non-null.
                    return ContinuousCameraDataModel(
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt(),
                        source.readInt(),
                        source.readFloat(),
                        source.readInt() != 0
                    )
                }

                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // requires.
                override fun newArray(size: Int): Array<ContinuousCameraDataModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
