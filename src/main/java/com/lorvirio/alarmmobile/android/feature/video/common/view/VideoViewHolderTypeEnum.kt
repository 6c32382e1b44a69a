package com.lorvirio.alarmmobile.android.feature.video.common.view

import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MvtuVideoViewHolderTypeEnum

/**
 * The kind of video tile a camera is shown in: a camera or a doorbell. [value] is the view type
 * of the tile's view holder.
 */
enum class VideoViewHolderTypeEnum(val value: Int) {
    CAMERA(0),
    DOORBELL(1);

    companion object {
        /** The constant for [value], also from an MVTU holder's view type; an unknown view type gives CAMERA. */
        fun fromInt(value: Int): VideoViewHolderTypeEnum =
            entries.firstOrNull { it.value == value } ?: MvtuVideoViewHolderTypeEnum.fromType(value).videoViewHolderType
    }
}
