/*
 * Wraps the list of WirelessInstallEnumToFlagMapping entries for one payload variable, filled from
 * JSON by Moshi or restored from a Parcel. writeToParcel and CREATOR.createFromParcel share the
 * same count-then-elements layout, so they must stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WirelessCameraInstallPayloadVariable(
    // Flag to enum mappings
    @Json(name = "FlagToEnumMappingList")
    val flagToEnumMappingList: List<WirelessInstallEnumToFlagMapping> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(flagToEnumMappingList.size)
        // Each mapping writes itself inline, so its reader must consume exactly what it wrote for
        // the next entry to line up.
        flagToEnumMappingList.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<WirelessCameraInstallPayloadVariable> {
        override fun createFromParcel(parcel: Parcel): WirelessCameraInstallPayloadVariable {
            // An empty list round-trips as a single zero count.
            val size = parcel.readInt()
            val list = ArrayList<WirelessInstallEnumToFlagMapping>(size)
            for (i in 0 until size) {
                list.add(WirelessInstallEnumToFlagMapping.CREATOR.createFromParcel(parcel))
            }
            return WirelessCameraInstallPayloadVariable(list)
        }

        override fun newArray(size: Int): Array<WirelessCameraInstallPayloadVariable?> {
            return arrayOfNulls(size)
        }
    }
}
