/*
 * Declares the gallery's server calls; most take clip ids as a Set<Long>, so each id is sent at
 * most once.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient

/**
 * The saved clips gallery's requests: filters, delete, protect, donate, download and AI search.
 */
interface SavedClipsVideoClient : AiSearchDialogClient {
    fun doGetSavedClipsHistoryFiltersRequest(videoClipFilterType: VideoEventTypeFilterEnum)

    fun doDeleteSavedClipsRequest(clipIds: Set<Long>)

    fun doDeleteGalleryItemsRequest(clipIds: Set<Long>, snapshotIds: Set<Long>)

    /**
     * requestTag travels with the queued request, as it does for the donate call.
     */
    fun doProtectSavedClipsRequest(clipIds: Set<Long>, protect: Boolean, requestTag: Bundle)

    fun doGetVATermsAndConditionsRequest()

    fun doDonateSavedClipsRequest(clipIds: Set<Long>, clipQualityFeedback: ClipQualityFeedbackEnum, comments: String, requestTag: Bundle)

    fun doGetSavedClipUrlRequest(clipId: Long)

    /**
     * Takes the clip's address itself, unlike doGetSavedClipUrlRequest, which takes a clip id.
     */
    fun doDownloadSavedClipRequest(clipUrl: String)
}
