package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.android.videostreamer.StreamAnalyticsListener

/**
 * Receives the analytics of a stream played with the VPN forced delay.
 */
class ForcedDelayStreamAnalyticsLogger : StreamAnalyticsListener
