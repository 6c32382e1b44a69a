package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

/**
 * The view types of the MVTU live video holders: normal (stacked) or compact (grid), for a camera
 * or a doorbell. [type] is the adapter's view type; it lies apart from [VideoViewHolderTypeEnum]'s
 * values, and [videoViewHolderType] gives back the kind of tile.
 */
enum class MvtuVideoViewHolderTypeEnum(
    val type: Int,
    val isCompact: Boolean,
    val videoViewHolderType: VideoViewHolderTypeEnum
) {
    MVTU_NORMAL_CAMERA(10, false, VideoViewHolderTypeEnum.CAMERA),
    MVTU_NORMAL_DOORBELL(11, false, VideoViewHolderTypeEnum.DOORBELL),
    MVTU_COMPACT_CAMERA(12, true, VideoViewHolderTypeEnum.CAMERA),
    MVTU_COMPACT_DOORBELL(13, true, VideoViewHolderTypeEnum.DOORBELL);

    companion object {
        /** The constant for [type]; an unknown view type gives the normal camera holder. */
        fun fromType(type: Int): MvtuVideoViewHolderTypeEnum = entries.firstOrNull { it.type == type } ?: MVTU_NORMAL_CAMERA
    }
}
