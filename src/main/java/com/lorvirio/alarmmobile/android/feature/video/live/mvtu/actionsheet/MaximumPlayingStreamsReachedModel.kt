package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet

/**
 * The content of the sheet shown when a fifth live stream is started.
 */
class MaximumPlayingStreamsReachedModel
