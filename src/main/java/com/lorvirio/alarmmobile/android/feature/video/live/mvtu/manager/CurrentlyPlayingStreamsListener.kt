package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

/**
 * A video cell whose stream CurrentlyPlayingStreamsManager may stop or resume.
 */
interface CurrentlyPlayingStreamsListener {
    fun onContinuePlayingStream()
    fun onStopStream()
}
