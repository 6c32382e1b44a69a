/*
 * Wraps a single device name that is parsed from JSON and is empty when the JSON omits it, and
 * makes it Parcelable so it can travel between Android components.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceOnNetwork(
    @Json(name = "DeviceName") val deviceName: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceName)
    }

    companion object CREATOR : Parcelable.Creator<DeviceOnNetwork> {
        override fun createFromParcel(parcel: Parcel): DeviceOnNetwork {
            // Reads back the one string that writeToParcel wrote. A null in the parcel throws at
            // the !!.
            return DeviceOnNetwork(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeviceOnNetwork?> {
            return arrayOfNulls(size)
        }
    }
}
