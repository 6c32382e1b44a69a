/*
 * Relevance and quality values for a clip, decoded from JSON by a Moshi-generated adapter and
 * passed between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing JSON fields fall back to the defaults. Quality keeps the raw integer, which defaults to
 * the UNSPECIFIED code.
 */
@JsonClass(generateAdapter = true)
data class BroadsightInfo(
    @Json(name = "Relevance")
    val relevance: Double = 0.0,

    @Json(name = "Quality")
    val quality: Int = BroadsightClipQualityEnum.UNSPECIFIED.value
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(relevance)
        dest.writeInt(quality)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BroadsightInfo> =
            object : Parcelable.Creator<BroadsightInfo> {
                override fun createFromParcel(parcel: Parcel): BroadsightInfo {
                    // Reads must follow the write order, double then int. Named arguments are
                    // evaluated in the order they are written here, so this order is what must
                    // match writeToParcel.
                    return BroadsightInfo(
                        relevance = parcel.readDouble(),
                        quality = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<BroadsightInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
