/*
 * Implements the gallery client by wrapping each call's arguments, together with the currently
 * selected customer id, in a request object and queueing it through the base client.
 * isUpdateRelevant accepts only updates named after one of the seven request classes it queues.
 * The download works differently: it runs its own HTTP call on a new thread and posts the result
 * to the listener on the main thread. AI search skips the queue and suspends the caller until a
 * reply or an error comes back.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.DeleteGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.DeleteSavedClipsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.DonateSavedClipsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipUrlRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetVATermsAndConditionsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.ProtectSavedClipsRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSavedClipsHistoryFiltersRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.client.SearchRequestBuilder
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import okhttp3.Request
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Sends the saved clips gallery's requests for the selected system; their replies reach the
 * presenter through the model updates. A clip's download fetches the bytes at its address.
 */
class SavedClipsVideoClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), SavedClipsVideoClient {

    /**
     * Read on every access, so each request carries the customer selected when it is sent, not
     * when the client was created.
     */
    private val customerId: Int
        get() = MultiSystemAccessManager().selectedCustomerId

    /**
     * Matches updateInfo against the canonical class names in RELEVANT_REQUESTS; a null or any
     * other name gives false.
     */
    override fun isUpdateRelevant(updateInfo: String?): Boolean = updateInfo in RELEVANT_REQUESTS

    override fun doGetSavedClipsHistoryFiltersRequest(videoClipFilterType: VideoEventTypeFilterEnum) =
        queueBaseModelRequest(GetSavedClipsHistoryFiltersRequest(customerId, videoClipFilterType))

    override fun doDeleteSavedClipsRequest(clipIds: Set<Long>) = queueBaseModelRequest(DeleteSavedClipsRequest(customerId, clipIds))

    override fun doDeleteGalleryItemsRequest(clipIds: Set<Long>, snapshotIds: Set<Long>) =
        queueBaseModelRequest(DeleteGalleryItemsRequest(customerId, clipIds, snapshotIds))

    override fun doProtectSavedClipsRequest(clipIds: Set<Long>, protect: Boolean, requestTag: Bundle) =
        queueBaseModelRequest(ProtectSavedClipsRequest(customerId, clipIds, protect), requestTag)

    override fun doGetVATermsAndConditionsRequest() = queueBaseModelRequest(GetVATermsAndConditionsRequest(customerId))

    /**
     * Sends the feedback enum's value rather than the enum itself, and passes requestTag along
     * with the queued request, as protect does.
     */
    override fun doDonateSavedClipsRequest(clipIds: Set<Long>, clipQualityFeedback: ClipQualityFeedbackEnum, comments: String, requestTag: Bundle) =
        queueBaseModelRequest(DonateSavedClipsRequest(customerId, clipIds, clipQualityFeedback.value, comments), requestTag)

    override fun doGetSavedClipUrlRequest(clipId: Long) = queueBaseModelRequest(GetSavedClipUrlRequest(customerId, clipId))

    override fun doDownloadSavedClipRequest(clipUrl: String) {
        // Runs on a new thread because execute() blocks until the reply arrives, and Android
        // forbids network calls on the main thread.
        thread {
            val response = try {
                // use closes the response once the body has been read. A failed status still
                // yields its body bytes with isSuccessful false, and a missing body gives an empty
                // array.
                RequestProcessor.httpClient.newCall(Request.Builder().url(clipUrl).build()).execute().use {
                    DownloadSavedClipResponse(it.isSuccessful, it.body?.bytes() ?: ByteArray(0))
                }
            } catch (e: IOException) {
                // An I/O failure yields the no-argument response instead of a result.
                DownloadSavedClipResponse()
            }
            // Posting to the main looper makes onUpdate run on the main thread, with an empty
            // Bundle because this call has no tag.
            Handler(Looper.getMainLooper()).post { mAlarmClientListener.onUpdate(response, Bundle()) }
        }
    }

    /**
     * Bypasses the queue: the caller suspends until the handler returns the search reply or an
     * error, wrapped in CoroutineResponse.
     */
    override suspend fun doSearchRequest(searchModel: SearchModel): CoroutineResponse<SearchResponse> =
        coroutinesSyncResponseHandler.getMicroApiResponseOrError(SearchRequestBuilder().buildSearchRequest(searchModel))

    private companion object {
        // Built once, this holds the canonical names of the seven queued request types; a newly
        // queued request type must also be listed here for its updates to count.
        val RELEVANT_REQUESTS = listOf(
            GetSavedClipsHistoryFiltersRequest::class,
            DeleteSavedClipsRequest::class,
            DeleteGalleryItemsRequest::class,
            ProtectSavedClipsRequest::class,
            GetVATermsAndConditionsRequest::class,
            DonateSavedClipsRequest::class,
            GetSavedClipUrlRequest::class,
        ).map { it.java.canonicalName }
    }
}
