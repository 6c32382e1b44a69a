/*
 * Holds one snapshot's server fields and adapts them to the gallery item interfaces. It also
 * flattens them into an Android Parcel and back, so a snapshot can be passed between components.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A snapshot in the gallery, as the server sends it.
 */
@JsonClass(generateAdapter = true)
data class SnapshotItem(
    @Json(name = "EventId") internal val eventId: Long = -1,
    @Json(name = "SnapshotDate") internal val snapshotDate: String = "",
    @Json(name = "CameraName") internal val cameraName: String = "",
    @Json(name = "Description") internal val snapshotDescription: String = "",
    @Json(name = "ThumbnailUrl") internal val thumbnailUrl: String = "",
    @Json(name = "IsProtected") internal var `protected`: Boolean = false,
) : BaseGalleryItemImpl(), Snapshot {

    init {
        // Runs on every construction, whether from JSON, a Parcel or the no-argument defaults, so
        // the base class always receives this item's date string.
        setDate(snapshotDate)
    }

    override val type get() = GalleryItemTypeEnum.SNAPSHOT_ITEM
    override fun getEventId() = eventId
    override fun getEventIdString() = eventId.toString()
    override fun isProtected() = `protected`
    override fun getCameraName() = cameraName
    override fun getDescription() = snapshotDescription
    override fun getThumbnailUrl() = thumbnailUrl

    override fun describeContents(): Int = 0

    /**
     * The write order must match the reads in createFromParcel: the long, then four strings, then
     * protected as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(eventId)
        parcel.writeString(snapshotDate)
        parcel.writeString(cameraName)
        parcel.writeString(snapshotDescription)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(if (`protected`) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * machinery reads.
     */
    companion object CREATOR : Parcelable.Creator<SnapshotItem> {
        /**
         * The !! holds because writeToParcel never writes a null string.
         */
        override fun createFromParcel(parcel: Parcel): SnapshotItem = SnapshotItem(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<SnapshotItem?> = arrayOfNulls(size)
    }
}
