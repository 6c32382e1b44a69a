package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter

/**
 * Fetches the saved clips gallery (clips, and snapshots where the system has stories) for a filter
 * and hands the rows, with their date headers, to its listener.
 */
interface SavedClipsVideoRepositoryManager {
    fun setRepositoryManagerListener(listener: RepositoryManagerResponseListener)

    fun registerAsDelegate()

    fun unregisterFromDelegates()

    fun getSavedClips(filter: SavedClipsFilter, broadsightKeywords: String?)
}
