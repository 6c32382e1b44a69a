package com.lorvirio.alarmmobile.android.feature.video.stats.manager

/**
 * Uploads the stream logs collected while streaming.
 */
interface MobileStreamLogUploadManager
