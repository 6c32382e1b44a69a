/*
 * Carries one playback speed from the server's JSON, and can also travel through a Parcel or
 * become a SupportedPlaybackSpeed.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parcelable by hand: the parcel holds exactly one float, the speed.
 */
@JsonClass(generateAdapter = true)
data class SupportedPlaybackSpeedDataModel(
    @Json(name = "Speed") val speed: Float
) : Parcelable {

    /**
     * Copies the speed unchanged into the display model.
     */
    fun toSupportedPlaybackSpeed() = SupportedPlaybackSpeed(speed)

    override fun describeContents(): Int = 0

    /**
     * Only the speed is written; flags are ignored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(speed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportedPlaybackSpeedDataModel> =
            object : Parcelable.Creator<SupportedPlaybackSpeedDataModel> {
                // Reads back the single float that writeToParcel wrote, so the two must stay in
                // step if fields are added.
                override fun createFromParcel(source: Parcel) = SupportedPlaybackSpeedDataModel(source.readFloat())

                override fun newArray(size: Int): Array<SupportedPlaybackSpeedDataModel?> = arrayOfNulls(size)
            }
    }
}
