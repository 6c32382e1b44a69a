package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Uploads the stream logs of [application]'s streams. No upload is asked of it yet.
 */
class MobileStreamLogUploadManagerImpl(private val application: AlarmApplication) : MobileStreamLogUploadManager
