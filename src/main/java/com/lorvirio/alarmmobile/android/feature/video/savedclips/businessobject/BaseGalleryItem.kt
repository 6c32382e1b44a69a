package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcelable

import java.util.Date

/**
 * A row of the saved clips gallery: a date header, a snapshot or a clip.
 */
interface BaseGalleryItem : Parcelable {
    val type: GalleryItemTypeEnum
    val dateParsed: Date
    val stringDate: String

    fun isAlarmSavedClip(): Boolean = type == GalleryItemTypeEnum.ALARM_CLIP_ITEM

    fun isNestSavedClip(): Boolean = type == GalleryItemTypeEnum.NEST_CLIP_ITEM
}
