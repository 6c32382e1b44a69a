/*
 * Holds one wireless encryption algorithm option. A Moshi-generated adapter reads it from JSON,
 * matching the capitalized keys to the properties. As a Parcelable it can be passed between
 * Android components. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order, because a parcel is read back by position.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WirelessEncryptionAlgorithmProperties(
    @Json(name = "SiteSurveyIdentifier")
    val siteSurveyIdentifier: String,
    @Json(name = "PayloadValue")
    val payloadValue: String,
    @Json(name = "Algorithm")
    val algorithm: Int,
    @Json(name = "DisplayName")
    val displayName: String,
    @Json(name = "ManualSelectionAllowed")
    val manualSelectionAllowed: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(siteSurveyIdentifier)
            writeString(payloadValue)
            writeInt(algorithm)
            writeString(displayName)
            // The Boolean is stored as 1 for true and 0 for false; createFromParcel treats any
            // non-zero int as true.
            writeInt(if (manualSelectionAllowed) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<WirelessEncryptionAlgorithmProperties> {
        override fun createFromParcel(parcel: Parcel): WirelessEncryptionAlgorithmProperties = with(parcel) {
            WirelessEncryptionAlgorithmProperties(
                siteSurveyIdentifier = readString()!!,
                payloadValue = readString()!!,
                algorithm = readInt(),
                displayName = readString()!!,
                manualSelectionAllowed = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WirelessEncryptionAlgorithmProperties?> = arrayOfNulls(size)
    }
}
