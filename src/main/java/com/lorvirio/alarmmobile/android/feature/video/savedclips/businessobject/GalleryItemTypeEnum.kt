package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * The kinds of rows in the saved clips gallery: a date header, a snapshot, an alarm clip or a
 * Nest clip.
 */
enum class GalleryItemTypeEnum {
    DATE_ITEM,
    SNAPSHOT_ITEM,
    ALARM_CLIP_ITEM,
    NEST_CLIP_ITEM,
}
