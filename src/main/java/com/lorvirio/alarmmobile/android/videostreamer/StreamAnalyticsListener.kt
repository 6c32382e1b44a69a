package com.lorvirio.alarmmobile.android.videostreamer

/**
 * Receives a native stream's analytics (its loggers are handed to the streams as they are built).
 */
interface StreamAnalyticsListener
