/*
 * Routes a tapped dynamic video notification to one destination: a saved clip, a snapshot,
 * doorbell or non-doorbell live video, or an exit with an error. onStart chooses the first request
 * from the permissions and the notification properties. onUpdate dispatches each response to a
 * handler, and some handlers chain into further requests: preloading leads to the saved-clip
 * lookup, and the doorbell check can lead to a camera-list request. The routingComplete flag makes
 * only the first routing response act. Later duplicates are logged and dropped, and a later
 * onStart simply exits.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DynamicVideoNotificationProperties
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DynamicVideoNotificationView
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClient
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClientImpl
import com.lorvirio.alarmmobile.android.feature.video.preloading.util.VideoStreamPreloader
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response.GetStreamPreloadPropertiesResponse
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipByOVReadyEventResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetStoriesResponse
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class DynamicVideoNotificationPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val dynamicVideoNotificationProperties: DynamicVideoNotificationProperties,
    private val hasStoriesPermission: Boolean,
    private val hasPreloadingPermission: Boolean
) :
    AlarmPresenterImpl<DynamicVideoNotificationView, DynamicVideoNotificationClient>(
        application,
        msaManager,
        requestProcessor
    ),
    AlarmPresenter<DynamicVideoNotificationView, DynamicVideoNotificationClient> {

    /**
     * Becomes true once a handler has chosen a destination. validateDoorbellNotification resets it
     * to false when it still has to fetch the doorbell list.
     */
    private var routingComplete: Boolean = false

    /**
     * Read by validateDoorbellNotification. launchLiveView reads the same property into a local of
     * the same name.
     */
    private val deviceId =
        dynamicVideoNotificationProperties.deviceId

    override fun onStart() {
        val correlatedId: Long =
            dynamicVideoNotificationProperties.correlatedId
        val eventTypeId: Int =
            dynamicVideoNotificationProperties.eventTypeId
        val storyGuid: String =
            dynamicVideoNotificationProperties.storyGuid

        // Branches are checked top to bottom, so the -1 sentinel check wins even after routing has
        // completed. Stories come before preloading, which comes before the direct clip lookup.
        // Example: with stories permission but storyGuid "", the stories branch is skipped and the
        // preloading branch or the saved-clip branch runs instead.
        when {
            correlatedId == -1L || eventTypeId == -1 -> {
                // We don't have a VideoId, so we don't know yet what to launch
                view?.exitWithErrorMessage(R.string.generic_dialog_network_error)
            }

            hasStoriesPermission && !routingComplete && storyGuid != "" -> {
                client?.sendGetStoriesRequest(listOf(storyGuid))
            }

            hasPreloadingPermission && !routingComplete -> {
                client?.sendGetStreamPreloadPropertiesRequest()
            }

            !routingComplete -> {
                client?.sendGetSavedClipByOVReadyEventRequest(correlatedId, eventTypeId)
            }

            else -> {
                // Initial routing has already completed.
                view?.exit()
            }
        }
    }

    /**
     * Any response type not listed here is handled only by the superclass.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        when (response) {
            is GetSavedClipByOVReadyEventResponse -> handleGetSavedClipByOVReadyEventResponse(
                response
            )

            is GetStoriesResponse -> handleGetStoriesResponse(response)

            is GetDoorbellCameraListResponse -> handleGetDoorbellCameraListResponse()

            is GetStreamPreloadPropertiesResponse -> {
                handleGetStreamPreloadPropertiesResponse(response)
            }
        }
    }

    private fun handleGetSavedClipByOVReadyEventResponse(response: GetSavedClipByOVReadyEventResponse) {
        // With no view attached, the response is dropped and routingComplete stays false, so the
        // next onStart sends the request again.
        val view = view ?: return

        if (routingComplete) {
            BaseLogger.i("Received another GetSavedClipByOVReadyEventResponse after initial routing had completed")
            return
        }

        // The flag is set before launching anything, so a duplicate response arriving later is
        // ignored.
        routingComplete = true

        val savedClipsHistoryItem = response.savedClipsHistoryItem

        // A found clip is launched by its own eventIdString. Otherwise routing falls back to live
        // video by device type.
        if (savedClipsHistoryItem != null) {
            view.launchSavedClip(savedClipsHistoryItem.eventIdString)
        } else {
            launchLiveView()
        }
    }

    private fun handleGetStoriesResponse(response: GetStoriesResponse) {
        if (routingComplete) {
            BaseLogger.i("Received another GetStoriesResponse after initial routing had completed")
            return
        }

        routingComplete = true

        // Only the first story is inspected. An empty list exits with the network error message.
        if (response.storyItems.isNotEmpty()) {
            val storyItem = response.storyItems.first()
            val correlatedId =
                dynamicVideoNotificationProperties.correlatedId
            // Clips and snapshots are matched by eventId against the notification's correlatedId.
            val targetSavedClip =
                storyItem.savedClipsHistoryItems.find { it.eventId == correlatedId }
            val targetSnapshot =
                storyItem.snapshotItems.find { it.eventId == correlatedId }

            // A story with an empty endTimeString goes to live view even when a matching clip or
            // snapshot exists. A clip match is preferred over a snapshot match.
            if (storyItem.endTimeString == "") {
                launchLiveView()
            } else if (targetSavedClip != null) {
                // The clip is launched with correlatedId as a string, not with the matched item's
                // own id string.
                view?.launchSavedClip(correlatedId.toString())
            } else if (targetSnapshot != null) {
                view?.launchSnapshot(targetSnapshot)
            } else {
                launchLiveView()
            }
        } else {
            view?.exitWithErrorMessage(R.string.generic_dialog_network_error)
        }
    }

    private fun handleGetDoorbellCameraListResponse() {
        if (routingComplete) {
            BaseLogger.i("Received another GetDoorbellCameraListResponse after initial routing had completed")
            return
        }

        routingComplete = true

        // If the cache still holds no doorbell list, this resets the flag and requests the list
        // again.
        validateDoorbellNotification()
    }

    private fun handleGetStreamPreloadPropertiesResponse(response: GetStreamPreloadPropertiesResponse) {
        if (routingComplete) {
            BaseLogger.i("Received another GetStreamPreloadPropertiesResponse after initial routing had completed")
            return
        }

        // Routing is not marked complete here. The saved-clip request sent afterwards is what
        // completes it in its own handler.
        VideoStreamPreloader().also {
            // Each strategy item is decoded by WebRTCPreloadingSupport.fromInt and preloads its
            // own camera list.
            for (streamPreloadStrategyPropertiesItem in response.streamPreloadStrategyPropertiesList) {
                val strategy =
                    WebRTCPreloadingSupport.fromInt(streamPreloadStrategyPropertiesItem.streamPreloadStrategyEnum)
                val cameras =
                    streamPreloadStrategyPropertiesItem.streamPreloadCameraPropertiesList
                it.preloadStreams(
                    application.context,
                    strategy,
                    cameras
                )
            }
        }

        // Same lookup as the no-preloading branch of onStart, just sent after the streams have
        // been preloaded.
        client?.sendGetSavedClipByOVReadyEventRequest(
            dynamicVideoNotificationProperties.correlatedId,
            dynamicVideoNotificationProperties.eventTypeId
        )
    }

    private fun launchLiveView() {
        val deviceTypeId = dynamicVideoNotificationProperties.deviceTypeId
        val deviceId = dynamicVideoNotificationProperties.deviceId

        // Type 11 launches non-doorbell live video and type 37 goes through the doorbell check.
        // Any other type launches nothing.
        when (deviceTypeId) {
            11 -> view?.launchLiveNonDoorbellVideo(deviceId)
            37 -> validateDoorbellNotification()
        }
    }

    private fun validateDoorbellNotification() {
        // Check if the device's device type as it was when the notification was generated has
        // changed. If it has, launch the correct version of livestream to account for that.
        val cachedGetDoorbellCameraListResponse =
            application.getCachedResponse(
                GetDoorbellCameraListResponse::class.java
            )

        // The flag is cleared so the upcoming GetDoorbellCameraListResponse is not discarded as a
        // duplicate.
        if (cachedGetDoorbellCameraListResponse == null) {
            // Routing continues once the doorbell camera list arrives.
            routingComplete = false
            client?.sendGetDoorbellCameraListRequest()
        } else {
            val doorbellCameraList = cachedGetDoorbellCameraListResponse.doorbellCameraList

            // A device missing from the current doorbell list gets the non-doorbell stream.
            // Example: list ids [5, 9] with deviceId 7 launches non-doorbell live video.
            if (!isDoorbell(deviceId, doorbellCameraList)) {
                view?.launchLiveNonDoorbellVideo(deviceId)
            } else {
                view?.launchLiveDoorbellVideo(deviceId)
            }
        }
    }

    /**
     * A linear scan over the device ids. An empty list always yields false.
     */
    private fun isDoorbell(deviceId: Int, cameraList: List<CameraListItem>): Boolean {
        val deviceIds = cameraList.map { it.deviceId }
        return deviceIds.contains(deviceId)
    }

    override fun createClient(): DynamicVideoNotificationClient {
        // The presenter itself is passed to the client along with the application and request
        // processor.
        return DynamicVideoNotificationClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
