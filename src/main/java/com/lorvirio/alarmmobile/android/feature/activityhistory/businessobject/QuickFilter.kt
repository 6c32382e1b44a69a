/*
 * Models a quick filter's settings and lets Android pass it between components as a Parcelable.
 * writeToParcel writes each field in a fixed order, with each collection written as a count
 * followed by its elements. The Creator reads the fields back in that same order, so any change to
 * one side must be mirrored in the other. Booleans travel as ints, 1 for true and 0 for false.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem

import java.util.ArrayList
import java.util.HashSet

/**
 * This business object models a quick filter presented to the customer.
 */
data class QuickFilter(
    val id: Int = -1,
    var description: String = "",
    var daysBack: Int = QuickFilterTimeframeEnum.RECENT_ACTIVITY.daysBack,
    var contactIds: HashSet<String> = HashSet(),
    var categories: List<CategoryFilterItem> = emptyList(),
    var isHideOtherVideoClips: Boolean = true,
    var isShowOnlyOpenEyeEvents: Boolean = false,
    var sortOrder: Int = 1,
) : Parcelable {

    /**
     * No special contents, such as file descriptors, are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.description)
        dest.writeInt(this.daysBack)

        // Write out all the ids
        val ids = this.contactIds
        // The size goes first so createFromParcel knows how many strings to read, and set
        // iteration order does not matter when reading back.
        dest.writeInt(ids.size)
        for (id in ids) {
            dest.writeString(id)
        }

        val categories = this.categories
        dest.writeInt(categories.size)
        for (category in categories) {
            // Each item is written with its class name so readParcelable can rebuild it with the
            // given class loader.
            dest.writeParcelable(category, flags)
        }

        // Write out the boolean quick filter settings
        dest.writeInt(if (this.isHideOtherVideoClips) 1 else 0)
        dest.writeInt(if (this.isShowOnlyOpenEyeEvents) 1 else 0)
        dest.writeInt(this.sortOrder)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickFilter> = Creator()
    }

    class Creator : Parcelable.Creator<QuickFilter> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): QuickFilter {
            val quickFilterId: Int = parcel.readInt()
            val description: String? = parcel.readString()
            val daysBack: Int = parcel.readInt()

            val idCount = parcel.readInt()
            val contactIds: HashSet<String?> = HashSet(idCount)
            for (i in 0 until idCount) {
                contactIds.add(parcel.readString())
            }

            val categoryCount = parcel.readInt()
            val categories: MutableList<CategoryFilterItem?> = ArrayList(categoryCount)
            for (i in 0 until categoryCount) {
                categories.add(
                    parcel.readParcelable(QuickFilter::class.java.classLoader)
                )
            }

            // Read out the boolean settings
            val isHideOtherVideoClips: Boolean = parcel.readInt() != 0
            // Any nonzero int reads as true, matching the 1/0 encoding used in writeToParcel.
            val isShowOnlyOpenEyeEvents: Boolean = parcel.readInt() != 0
            val sortOrder: Int = parcel.readInt()

            return QuickFilter(
                id = quickFilterId,
                description = description!!,
                daysBack = daysBack,
                contactIds = contactIds as HashSet<String>,
                categories = categories as List<CategoryFilterItem>,
                isHideOtherVideoClips = isHideOtherVideoClips,
                isShowOnlyOpenEyeEvents = isShowOnlyOpenEyeEvents,
                sortOrder = sortOrder
            )
        }

        /**
         * The framework uses this to allocate arrays of this type, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<QuickFilter?> {
            return arrayOfNulls(size)
        }
    }
}
