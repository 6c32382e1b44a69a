/*
 * Describes one wireless encryption mode: its identifiers, the default algorithm code, whether
 * authentication is required, and the allowed password length range. Moshi fills it from JSON
 * using the keys named in the annotations. The Parcelable methods carry it across Android
 * components by writing and reading the nine fields in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WirelessEncryptionProperties(
    @Json(name = "SiteSurveyIdentifier")
    val siteSurveyIdentifier: String,
    @Json(name = "PayloadValue")
    val payloadValue: String,
    @Json(name = "Encryption")
    val encryption: Int,
    @Json(name = "DefaultAlgorithm")
    val defaultAlgorithm: Int,
    @Json(name = "DisplayName")
    val displayName: String,
    @Json(name = "RequireAuth")
    val requireAuth: Boolean,
    @Json(name = "ManualSelectionAllowed")
    val manualSelectionAllowed: Boolean,
    @Json(name = "MinimumPasswordCharacterCount")
    val minimumPasswordCharacterCount: Int,
    @Json(name = "MaximumPasswordCharacterCount")
    val maximumPasswordCharacterCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(siteSurveyIdentifier)
            writeString(payloadValue)
            writeInt(encryption)
            writeInt(defaultAlgorithm)
            writeString(displayName)
            // The two Booleans go out as 1 or 0 at this position. Moving or adding a write without
            // the matching read in createFromParcel shifts every later field.
            writeInt(if (requireAuth) 1 else 0)
            writeInt(if (manualSelectionAllowed) 1 else 0)
            writeInt(minimumPasswordCharacterCount)
            writeInt(maximumPasswordCharacterCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<WirelessEncryptionProperties> {
        override fun createFromParcel(parcel: Parcel): WirelessEncryptionProperties = with(parcel) {
            WirelessEncryptionProperties(
                siteSurveyIdentifier = readString()!!,
                payloadValue = readString()!!,
                encryption = readInt(),
                defaultAlgorithm = readInt(),
                displayName = readString()!!,
                requireAuth = readInt() != 0,
                manualSelectionAllowed = readInt() != 0,
                minimumPasswordCharacterCount = readInt(),
                maximumPasswordCharacterCount = readInt()
            )
        }

        override fun newArray(size: Int): Array<WirelessEncryptionProperties?> = arrayOfNulls(size)
    }
}
