/*
 * Holds the camera playback properties that Moshi reads from JSON and turns them into a
 * CameraPlaybackProperties through toPlaybackProperties. The same object can also travel through
 * an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always change
 * together. Each nested SupportedPlaybackSpeedDataModel is written and read through its own
 * writeToParcel and CREATOR, placed between the timestamp flag and the two trailing Booleans.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraPlaybackPropertiesDataModel(
    @Json(name = "EarliestRecordingDateUtc") val earliestRecordingDateUtc: String?,
    @Json(name = "LatestRecordingDateUtc") val latestRecordingDateUtc: String?,
    @Json(name = "LiveFrameThumbnailUrl") val liveFrameThumbnailUrl: String?,
    @Json(name = "ShouldDisplayTimestamp") val shouldDisplayTimestamp: Boolean?,
    @Json(name = "SupportedPlaybackSpeeds") val supportedPlaybackSpeeds: List<SupportedPlaybackSpeedDataModel>,
    @Json(name = "IsResponding") val isResponding: Boolean,
    @Json(name = "SupportsDownstreamAudio") val supportsDownstreamAudio: Boolean
) : Parcelable {
    /**
     * Maps each supported speed through toSupportedPlaybackSpeed, keeping list order, and passes
     * every other field through unchanged in constructor order; an empty speed list gives an empty
     * list.
     */
    fun toPlaybackProperties(): CameraPlaybackProperties {
        val speeds = supportedPlaybackSpeeds.map { it.toSupportedPlaybackSpeed() }
        return CameraPlaybackProperties(
            earliestRecordingDateUtc,
            latestRecordingDateUtc,
            liveFrameThumbnailUrl,
            shouldDisplayTimestamp,
            speeds,
            isResponding,
            supportsDownstreamAudio
        )
    }

    override fun describeContents(): Int = 0

    /**
     * Parcel layout: three nullable strings, then the timestamp flag as one or two ints, then the
     * speed count followed by each speed, then two ints for the Booleans.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(earliestRecordingDateUtc)
        parcel.writeString(latestRecordingDateUtc)
        parcel.writeString(liveFrameThumbnailUrl)
        // Nullable Boolean: presence flag first, then the value when present
        val displayTimestamp = shouldDisplayTimestamp
        // The local copy lets the compiler smart-cast the nullable property to Boolean. As a
        // worked case, null writes [0], true writes [1, 1] and false writes [1, 0].
        if (displayTimestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (displayTimestamp) 1 else 0)
        }
        // The count goes before the items so the reader knows how many nested entries to read; an
        // empty list writes only 0.
        parcel.writeInt(supportedPlaybackSpeeds.size)
        for (model in supportedPlaybackSpeeds) {
            model.writeToParcel(parcel, flags)
        }
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isResponding) 1 else 0)
        parcel.writeInt(if (supportsDownstreamAudio) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraPlaybackPropertiesDataModel> =
            object : Parcelable.Creator<CameraPlaybackPropertiesDataModel> {
                // Reads follow the write order one for one; any mismatch in order or count would
                // shift every later field. The strings may come back null, which the nullable
                // properties accept.
                override fun createFromParcel(source: Parcel): CameraPlaybackPropertiesDataModel {
                    val earliestRecordingDateUtc = source.readString()
                    val latestRecordingDateUtc = source.readString()
                    val liveFrameThumbnailUrl = source.readString()
                    // Presence flag, followed by the value only when present
                    val shouldDisplayTimestamp = if (source.readInt() == 0) null else (source.readInt() != 0)
                    val speedsCount = source.readInt()
                    // Capacity is preset to the count, and each element is read by the nested
                    // CREATOR, which must consume exactly what
                    // SupportedPlaybackSpeedDataModel.writeToParcel wrote.
                    val speeds = ArrayList<SupportedPlaybackSpeedDataModel>(speedsCount)
                    for (i in 0 until speedsCount) {
                        speeds.add(SupportedPlaybackSpeedDataModel.CREATOR.createFromParcel(source))
                    }
                    val isResponding = source.readInt() != 0
                    val supportsDownstreamAudio = source.readInt() != 0
                    return CameraPlaybackPropertiesDataModel(
                        earliestRecordingDateUtc,
                        latestRecordingDateUtc,
                        liveFrameThumbnailUrl,
                        shouldDisplayTimestamp,
                        speeds,
                        isResponding,
                        supportsDownstreamAudio
                    )
                }

                // Returns an array of the requested size filled with nulls, as Parcelable.Creator
                // requires for typed arrays.
                override fun newArray(size: Int): Array<CameraPlaybackPropertiesDataModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
