package com.lorvirio.alarmmobile.android.videostreamer.codec.model

/**
 * A decoded stream's size in pixels; the default 0 x 0 is no resolution yet.
 */
data class StreamResolution(val height: Int = 0, val width: Int = 0)

/** Both sides are known. */
fun StreamResolution.isValidResolution(): Boolean = height > 0 && width > 0

/** Height over width, as the video views take it; 0 while the resolution is not known. */
fun StreamResolution.calculateAspectRatio(): Float = if (isValidResolution()) height.toFloat() / width else 0f

/** This resolution has more pixels than [previous]. */
infix fun StreamResolution.isSwitchingToHigherResolution(previous: StreamResolution): Boolean =
    height.toLong() * width > previous.height.toLong() * previous.width
