package com.lorvirio.alarmmobile.android.feature.video.live.fragment

/**
 * One camera card of the live view (a page of the camera list), driven by its live video
 * presenter.
 */
interface LiveVideoView
