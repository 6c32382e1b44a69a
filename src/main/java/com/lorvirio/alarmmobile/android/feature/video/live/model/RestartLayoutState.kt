package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * The restart layout over a camera's video: a play button before the stream starts, a spinner
 * while it loads, a restart button once it stopped, or nothing.
 */
sealed class RestartLayoutState {
    object NotStarted : RestartLayoutState()
    object Hidden : RestartLayoutState()
    object Loading : RestartLayoutState()
    object Stopped : RestartLayoutState()
}
