package com.lorvirio.alarmmobile.android.feature.video.savedclips

/**
 * Told by the playback screen which clip the user asked to download.
 */
interface SavedClipsVideoDownloadListener {
    fun onSavedClipVideoDownload(nestMediaId: Long)
}
