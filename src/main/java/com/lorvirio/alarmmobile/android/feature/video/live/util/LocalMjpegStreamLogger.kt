package com.lorvirio.alarmmobile.android.feature.video.live.util

/**
 * Logs a direct (local network) MJPEG stream.
 */
class LocalMjpegStreamLogger
