/*
 * Models one saved clip as Moshi maps it from JSON, and implements both the gallery item contract
 * and the SavedClip accessors over those fields. Construction from JSON or from a Parcel goes
 * through the same primary constructor, so the init block always hands the clip timestamp string
 * to the base class. The Parcelable pair writeToParcel and CREATOR must agree on field order, with
 * booleans stored as ints and nullable or list fields preceded by a marker or count.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedClipsHistoryItem(
    @Json(name = "EventId") internal val eventId: Long = -1,
    @Json(name = "ClipDate") internal val clipString: String = "",//This is the clip time stamp
        @Json(name = "CameraName") internal val cameraName: String = "",
        @Json(name = "ClipDescription") internal var clipDescription: String = "",
        @Json(name = "ClipDurationMiliSeconds") internal val clipDuration: Int = 0,
        @Json(name = "FileSizeKb") val fileSizeKb: Int = 0,
        @Json(name = "IsDeleted") val deleted: Boolean = false,
        @Json(name = "IsProtected") internal var `protected`: Boolean = false,
        @Json(name = "BroadSightInfo") val broadsightInfo: BroadsightInfo? = null,
        @Json(name = "IsDonated") internal var donated: Boolean = false,
        @Json(name = "ThumbnailUrl") internal val thumbnailUrl: String = "",
        @Json(name = "ClipUrl") val clipUrl: String = "",
        @Json(name = "StartClipAtSeconds") internal val startClipAtSeconds: Int = 0,
        @Json(name = "AcceptsFamiliarVehicleFeedback") internal val acceptsFamiliarVehicleFeedback: Boolean = false,
        @Json(name = "ClassificationInfos") internal val classificationInfos: List<SavedClipsClassificationInfo> = emptyList()
        ) : BaseGalleryItemImpl(), SavedClip {



    override fun getPlayClipUrl(): String = super.getPlayClipUrl()

    init {
        // Runs for both the Moshi adapter and createFromParcel, since both call this constructor.
        setDate(clipString)
    }

    override fun getClassificationInfos(): List<SavedClipsClassificationInfo> {
        return classificationInfos
    }

    override fun getStartClipAtSeconds() = startClipAtSeconds
    override fun isProtected() = `protected`
    override fun isDonated() = donated
    override val type get() = GalleryItemTypeEnum.ALARM_CLIP_ITEM
    override fun getEventId() = eventId
    override fun getEventIdString() = eventId.toString()
    override fun getCameraName() = cameraName
    override fun getDescription() = clipDescription

    override fun getThumbnailUrl() = thumbnailUrl
    override fun getClipDurationMiliSeconds() = clipDuration
    /**
     * Clips without Broadsight info report a relevance of 0.0.
     */
    override fun getRelevance() = broadsightInfo?.relevance ?: 0.0
    override fun getAiSearchQuality() = BroadsightClipQualityEnum.fromInt(broadsightInfo?.quality)
    /**
     * The presence of Broadsight info is what marks the clip as an AI search result.
     */
    override fun isAiSearchItem() = broadsightInfo != null

    fun setClipDescription(clipDescription: String) {
        this.clipDescription = clipDescription
    }

    /**
     * Because protected is a data class constructor property, changing it also changes equals and
     * hashCode for this instance.
     */
    fun setIsProtected(protected: Boolean) {
        this.`protected` = protected
    }

    fun setIsDonated(donated: Boolean) {
        this.donated = donated
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so any field added to one side
     * must be added to the other at the same position. A nonzero int reads as true. The !! calls
     * throw if a string slot holds null, which writeToParcel never writes here since those fields
     * are non-null.
     */
    companion object CREATOR : Parcelable.Creator<SavedClipsHistoryItem> {
        override fun createFromParcel(parcel: Parcel): SavedClipsHistoryItem {
            return SavedClipsHistoryItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else BroadsightInfo.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<SavedClipsClassificationInfo>(size).apply {
                        // The list count is read first, so a count of 0 yields an empty list and
                        // no further reads.
                        repeat(size) {
                            add(SavedClipsClassificationInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }
        override fun newArray(size: Int): Array<SavedClipsHistoryItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * fileSizeKb and deleted are written even though no getter here exposes them, keeping the
     * layout the reader expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(eventId)
        parcel.writeString(clipString)
        parcel.writeString(cameraName)
        parcel.writeString(clipDescription)
        parcel.writeInt(clipDuration)
        parcel.writeInt(fileSizeKb)
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeInt(if (`protected`) 1 else 0)
        // A 0 or 1 flag comes before the nested data, so a null writes only 0 and the reader then
        // passes null without reading further.
        broadsightInfo.let {
            if(it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (donated) 1 else 0)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(clipUrl)
        parcel.writeInt(startClipAtSeconds)
        parcel.writeInt(if (acceptsFamiliarVehicleFeedback) 1 else 0)
        // The size goes first; for example, two items write 2, then each item's own data in list
        // order.
        parcel.writeInt(classificationInfos.size)
        classificationInfos.forEach {
            it.writeToParcel(parcel, flags)
        }

    }
}
