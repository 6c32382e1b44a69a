/*
 * Holds a gallery entry's date both as its raw string and as a parsed Date, reports itself as a
 * date item, and carries only the string through a Parcel. The Date is rebuilt from the string
 * whenever one is set, so the two stay paired.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.util.Date

open class BaseGalleryItemImpl(internal var dateString: String = "") : BaseGalleryItem {
    /**
     * Parsed once at construction. Assigning dateString directly would leave this stale, so change
     * the date through setDate.
     */
    internal var date: Date = parseDate(dateString)

    fun setDate(dateStr: String) {
        this.dateString = dateStr
        this.date = parseDate(dateStr)
    }

    private fun parseDate(dateStr: String): Date {
        return BaseDateUtils.parseGmtXmlDate(dateStr)
    }

    override val type: GalleryItemTypeEnum
        get() = GalleryItemTypeEnum.DATE_ITEM

    override val dateParsed: Date
        get() = date

    override val stringDate: String
        get() = dateString

    override fun isAlarmSavedClip(): Boolean {
        return super.isAlarmSavedClip()
    }

    override fun isNestSavedClip(): Boolean {
        return super.isNestSavedClip()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dateString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseGalleryItemImpl> =
            object : Parcelable.Creator<BaseGalleryItemImpl> {
                override fun createFromParcel(parcel: Parcel): BaseGalleryItemImpl {
                    // Only the string was written, so the constructor re-parses it to restore
                    // date. The non-null assertion holds because dateString is a non-null String
                    // when written.
                    return BaseGalleryItemImpl(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BaseGalleryItemImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
