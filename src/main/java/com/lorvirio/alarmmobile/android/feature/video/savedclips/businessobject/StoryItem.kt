/*
 * Holds one saved story parsed from JSON, with Moshi mapping the wire names to Kotlin properties,
 * and lets it travel between Android components as a Parcelable. writeToParcel writes the scalar
 * fields in a fixed order, then each nested list as a count followed by its items. CREATOR reads
 * them back in exactly that order, so both sides must change together.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults fill in scalar fields missing from the JSON. The two lists have no default, so the
 * generated adapter requires them to be present.
 */
@JsonClass(generateAdapter = true)
data class StoryItem(

    @Json(name = "StoryId")
    val storyGuid: String = "",

    @Json(name = "DeviceId")
    val deviceId: Int = -1,

    @Json(name = "UnitId")
    val unitId: Int = -1,

    @Json(name = "Title")
    val title: String = "",

    @Json(name = "Description")
    val description: String = "",

    @Json(name = "IsProtected")
    val isProtected: Boolean = false,

    @Json(name = "ThumbnailUrl")
    val thumbnailUrl: String = "",

    @Json(name = "StartTimeUtc")
    val startTimeString: String = "",

    @Json(name = "EndTimeUtc")
    val endTimeString: String = "",

    @Json(name = "CameraName")
    val cameraName: String = "",

    @Json(name = "SavedClips")
    val savedClipsHistoryItems: List<SavedClipsHistoryItem>,

    @Json(name = "Snapshots")
    val snapshotItems: List<SnapshotItem>,

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(storyGuid)
            writeInt(deviceId)
            writeInt(unitId)
            writeString(title)
            writeString(description)
            // The Boolean goes into the parcel as an Int, 1 for true and 0 for false. The reader
            // treats any nonzero value as true.
            writeInt(if (isProtected) 1 else 0)
            writeString(thumbnailUrl)
            writeString(startTimeString)
            writeString(endTimeString)
            writeString(cameraName)

            // A size prefix tells the reader how many records follow. For example, two clips are
            // written as 2 followed by two clip records.
            writeInt(savedClipsHistoryItems.size)
            savedClipsHistoryItems.forEach { item -> item.writeToParcel(dest, flags) }

            writeInt(snapshotItems.size)
            snapshotItems.forEach { item -> item.writeToParcel(dest, flags) }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryItem> {

            override fun createFromParcel(`in`: Parcel): StoryItem {
                // Every property is non-null, so writeToParcel never writes a null string. The !!
                // turns an unexpected null read into an exception instead of a bad field.
                val storyGuid = `in`.readString()!!
                val deviceId = `in`.readInt()
                val unitId = `in`.readInt()
                val title = `in`.readString()!!
                val description = `in`.readString()!!
                val isProtected = `in`.readInt() != 0
                val thumbnailUrl = `in`.readString()!!
                val startTimeString = `in`.readString()!!
                val endTimeString = `in`.readString()!!
                val cameraName = `in`.readString()!!

                val savedClipsHistoryElements = mutableListOf<SavedClipsHistoryItem>()
                // The count read here drives the loop, so a count of 0 yields an empty list.
                repeat(`in`.readInt()) {
                    savedClipsHistoryElements.add(SavedClipsHistoryItem.CREATOR.createFromParcel(`in`))
                }

                val snapshotElements = mutableListOf<SnapshotItem>()
                repeat(`in`.readInt()) {
                    snapshotElements.add(SnapshotItem.CREATOR.createFromParcel(`in`))
                }

                return StoryItem(
                    storyGuid,
                    deviceId,
                    unitId,
                    title,
                    description,
                    isProtected,
                    thumbnailUrl,
                    startTimeString,
                    endTimeString,
                    cameraName,
                    savedClipsHistoryElements,
                    snapshotElements
                )
            }

            // Parcelable.Creator requires this method for building typed arrays of this class.
            override fun newArray(size: Int): Array<StoryItem?> = arrayOfNulls(size)
        }
    }
}
