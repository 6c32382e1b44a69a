package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData

/**
 * Uploads the stream logs collected while streaming.
 */
interface MobileStreamLogUploadManager {
    /** Sends one finished stream's log; by default nothing is sent. */
    fun uploadStreamLog(streamData: StreamData) = Unit
}
