/*
 * A pre-installation step's title and text, read from JSON and passed between screens in a Parcel,
 * with writeToParcel and createFromParcel keeping the same field order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A step shown before the installation of a model starts (a title and its text).
 */
@JsonClass(generateAdapter = true)
data class PreInstallationStep(
    @Json(name = "Title") val title: String,
    @Json(name = "Description") val description: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<PreInstallationStep> {
        /**
         * Reads title before description, as writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = PreInstallationStep(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<PreInstallationStep?> = arrayOfNulls(size)
    }
}
