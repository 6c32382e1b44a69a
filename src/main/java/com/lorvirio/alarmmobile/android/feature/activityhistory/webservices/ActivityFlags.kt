/*
 * Carries two boolean flags, filled from JSON by a Moshi-generated adapter, and passes them
 * between Android components through a Parcel.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFlags(
    @Json(name = "HasSVR") val hasSvr: Boolean = false,
    @Json(name = "HasSD") val hasSd: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each flag is written as 1 or 0, and this write order must match the read order in
        // Creator.
        dest.writeInt(if (hasSvr) 1 else 0)
        dest.writeInt(if (hasSd) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityFlags> = Creator()
    }

    class Creator : Parcelable.Creator<ActivityFlags> {
        override fun createFromParcel(parcel: Parcel): ActivityFlags {
            // Reads hasSvr first, then hasSd; any nonzero int reads as true.
            return ActivityFlags(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ActivityFlags?> {
            return arrayOfNulls(size)
        }
    }
}
