/*
 * Builds the four video-related web requests and queues each one through queueBaseModelRequest,
 * which is inherited from AlarmClientImpl. Each request is stamped with the selected customer id,
 * read from mAppNetworkInterface at the moment of the call. isUpdateRelevant gives the base class
 * a filter on request class names. It returns true for exactly the canonical names of these same
 * four request classes.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.client

import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.request.GetStreamPreloadPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipByOVReadyEventRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetStoriesRequest
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCacheImpl
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * The client which provides functionality to send GetSavedClipByOVReadyEvent,
 * GetStories, GetDoorbellCameraList, and GetStreamPreloadProperties
 * requests.
 */
class DynamicVideoNotificationClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(
    application,
    requestProcessor,
    listener,
),
    DynamicVideoNotificationClient {

    override fun sendGetSavedClipByOVReadyEventRequest(
        eventId: Long,
        doorbellEventType: Int,
    ) {
        // The event id and doorbell event type pass through unchanged; only the customer id comes
        // from shared network state.
        queueBaseModelRequest(
            GetSavedClipByOVReadyEventRequest(
                customerId = mAppNetworkInterface.selectedCustomerId,
                eventId = eventId,
                doorbellEventType = doorbellEventType,
            ),
        )
    }

    override fun sendGetStoriesRequest(
        storyIds: List<String>,
    ) {
        // The caller's story id list is handed to the request as is; an empty list is not checked
        // here.
        queueBaseModelRequest(
            GetStoriesRequest(
                customerId = mAppNetworkInterface.selectedCustomerId,
                storyIds = storyIds,
            ),
        )
    }

    override fun sendGetDoorbellCameraListRequest() {
        queueBaseModelRequest(
            GetDoorbellCameraListRequest(
                customerId = mAppNetworkInterface.selectedCustomerId,
            ),
        )
    }

    /**
     * The selected customer id is passed as requestId rather than customerId. The recently
     * streamed MAC addresses are copied into a new ArrayList when the request is built, so later
     * changes to the preloader cache do not alter this request's list.
     */
    override fun sendGetStreamPreloadPropertiesRequest() {
        queueBaseModelRequest(
            GetStreamPreloadPropertiesRequest(
                requestId = mAppNetworkInterface.selectedCustomerId,
                recentlyStreamedMacAddresses = ArrayList(
                    VideoStreamPreloaderCacheImpl.getRecentlyStreamedMacAddresses(),
                ),
            ),
        )
    }

    /**
     * Compares against canonical class names taken from the class references, so renaming or
     * moving one of these requests keeps the match in step. A null name, or any other class, falls
     * through to false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean {
        return when (requestClassName) {
            GetSavedClipByOVReadyEventRequest::class.java.canonicalName -> {
                true
            }

            GetStoriesRequest::class.java.canonicalName -> {
                true
            }

            GetDoorbellCameraListRequest::class.java.canonicalName -> {
                true
            }

            GetStreamPreloadPropertiesRequest::class.java.canonicalName -> {
                true
            }

            else -> {
                false
            }
        }
    }
}
