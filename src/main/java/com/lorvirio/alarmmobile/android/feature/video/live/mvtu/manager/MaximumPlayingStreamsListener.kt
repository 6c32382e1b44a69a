package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

/**
 * Told by CurrentlyPlayingStreamsManager when a fifth stream starts, to show the action sheet.
 */
interface MaximumPlayingStreamsListener {
    fun onShowMaximumStreamsReachedActionSheet()
}
