/*
 * Holds a title, body and image URL for a modal, parsed from JSON by a Moshi-generated adapter and
 * passed between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModalInformation(
    @Json(name = "Title")
    val title: String,
    @Json(name = "Body")
    val body: String,
    @Json(name = "ImageUrl")
    val imageUrl: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModalInformation> = object : Parcelable.Creator<ModalInformation> {
            // Reads the three strings in the same order writeToParcel writes them; swapping any
            // pair would silently assign values to the wrong properties.
            override fun createFromParcel(parcel: Parcel): ModalInformation {
                return ModalInformation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ModalInformation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Also called by InstallingDevice.writeToParcel to embed this object inline in its parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(imageUrl)
    }
}
