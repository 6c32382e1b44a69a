package com.lorvirio.alarmmobile.android.feature.video.live.view

/**
 * Told when a WebRTC video surface is ready, gone, or has drawn its first frame.
 */
interface WebRTCSurfaceListener {
    fun onWebRTCSurfaceCreated()
    fun onWebRTCSurfaceDestroyed()
    fun onWebRTCSurfaceFirstFrameRendered()
}
