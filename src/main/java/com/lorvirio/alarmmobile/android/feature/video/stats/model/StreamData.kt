package com.lorvirio.alarmmobile.android.feature.video.stats.model

/**
 * The log of one stream: what the camera and stream were, and when (milliseconds since the epoch)
 * each event of the stream happened, in order.
 */
data class StreamData(
    val events: MutableList<Pair<String, Long>> = mutableListOf(),
    val properties: MutableMap<String, String> = mutableMapOf()
)
