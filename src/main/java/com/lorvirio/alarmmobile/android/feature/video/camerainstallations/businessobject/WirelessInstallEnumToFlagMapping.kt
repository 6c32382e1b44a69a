/*
 * Pairs an integer enum value with a string flag. Moshi decodes it from the "Enum" and "Flag"
 * keys, and it is parcelled as an int followed by a string.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WirelessInstallEnumToFlagMapping(
    @Json(name = "Enum")
    val enum: Int,
    @Json(name = "Flag")
    val flag: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(enum)
            writeString(flag)
        }
    }

    companion object CREATOR : Parcelable.Creator<WirelessInstallEnumToFlagMapping> {
        override fun createFromParcel(parcel: Parcel): WirelessInstallEnumToFlagMapping = with(parcel) {
            WirelessInstallEnumToFlagMapping(
                enum = readInt(),
                flag = readString()!!
            )
        }

        /**
         * Returns an array of the requested size whose every slot is null; a size of zero gives an
         * empty array.
         */
        override fun newArray(size: Int): Array<WirelessInstallEnumToFlagMapping?> = arrayOfNulls(size)
    }
}
