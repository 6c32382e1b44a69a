/*
 * Holds a camera's name, model and MAC address, as parsed from JSON by a Moshi-generated adapter,
 * and lets it travel between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraInstalledFromWeb(
    @Json(name = "deviceName") val deviceName: String,
    @Json(name = "deviceModel") val deviceModel: String,
    @Json(name = "macAddress") val macAddress: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CameraInstalledFromWeb> {
        /**
         * Reads the three strings in the same order writeToParcel wrote them. A null string in the
         * parcel throws at the !! instead of building an object.
         */
        override fun createFromParcel(parcel: Parcel): CameraInstalledFromWeb {
            return CameraInstalledFromWeb(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CameraInstalledFromWeb?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceName)
        dest.writeString(deviceModel)
        dest.writeString(macAddress)
    }
}
