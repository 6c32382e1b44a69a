package com.lorvirio.alarmmobile.android.videostreamer

/**
 * An error a native (RTSP/SRTP) stream reports: its code and text.
 */
data class GStreamerError(val code: Int, val message: String?)
