/*
 * A stored Wi-Fi network's name, password and encryption type, read from JSON and passed in a
 * Parcel. When JSON lacks Password or EncryptionType, the defaults of an empty string and 0 are
 * used.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A Wi-Fi network the system has stored, offered so the user need not type it again.
 */
@JsonClass(generateAdapter = true)
data class StoredWifiCredentials(
    @Json(name = "Ssid")
    val ssid: String,
    @Json(name = "Password")
    val password: String = "",
    @Json(name = "EncryptionType")
    val encryptionType: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order is ssid, then password, then encryptionType, and createFromParcel reads them
     * in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(ssid)
            writeString(password)
            writeInt(encryptionType)
        }
    }

    companion object CREATOR : Parcelable.Creator<StoredWifiCredentials> {
        /**
         * The two strings are read first and the int last, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            StoredWifiCredentials(parcel.readString()!!, parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<StoredWifiCredentials?> = arrayOfNulls(size)
    }
}
