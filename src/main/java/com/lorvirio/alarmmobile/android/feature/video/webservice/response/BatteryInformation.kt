/*
 * Carries a video device's battery state, read from JSON by Moshi and passed between Android
 * components as a Parcelable with two ints.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A video device's battery: whether it runs on battery and its level (-1 if unknown).
 */
@JsonClass(generateAdapter = true)
data class BatteryInformation(
    @Json(name = "IsBatteryPowered")
    val isBatteryPowered: Boolean = false,
    @Json(name = "BatteryLevel")
    val batteryLevel: Int = -1
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0 because it is written with writeInt.
        parcel.writeInt(if (isBatteryPowered) 1 else 0)
        parcel.writeInt(batteryLevel)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BatteryInformation> {
            // Reads must follow the write order: powered flag first, then level. Any nonzero int
            // counts as true.
            override fun createFromParcel(parcel: Parcel) = BatteryInformation(parcel.readInt() != 0, parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<BatteryInformation>(size)
        }
    }
}
