/*
 * An access point's name and password that can be passed between screens in a Parcel as well as
 * read from JSON; when JSON has no Password, the default empty string is used.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An access point a device being installed may open, that the phone joins to set it up.
 */
@JsonClass(generateAdapter = true)
data class PotentialConnectionInfo(
    @Json(name = "Ssid")
    val ssid: String,
    @Json(name = "Password")
    val password: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order ssid then password must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(ssid)
            writeString(password)
        }
    }

    companion object CREATOR : Parcelable.Creator<PotentialConnectionInfo> {
        /**
         * Reads back in the order writeToParcel wrote; both values are written from non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel) = PotentialConnectionInfo(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<PotentialConnectionInfo?> = arrayOfNulls(size)
    }
}
