/*
 * Each send method builds its request for the selected system's customer id and queues it on the
 * base client. The doorbell list and live stream requests carry a copy of a time-stamp bundle. The
 * intercom camera list and call start are built by the request builder and get a listener of their
 * own. Accepting and ending an intercom call are passed to a separate intercom client.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomCameraListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.StartIntercomCallRequest
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndLiveVideoStreamRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetLiveVideoStreamRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Sends the doorbell stream's requests for the selected system; the intercom call's accept and
 * end go through the intercom micro-API client.
 */
class DoorbellStreamManagerClientImpl(
    private val appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), DoorbellStreamManagerClient {

    private val requestBuilder = DoorbellStreamManagerClientRequestBuilder()

    /**
     * A second client made with the same network interface, request processor and listener; call
     * accept and end requests go through it instead of being queued here.
     */
    private val intercomClient = IntercomMicroApiClientImpl(appNetworkInterface, requestProcessor, listener)

    /**
     * A getter, so if the selected system changes between calls, the next request uses the new
     * customer id.
     */
    private val customerId: Int
        get() = appNetworkInterface.selectedCustomerId

    /**
     * Compared by canonical name. A null name and EndLiveVideoStreamRequest are not in the list,
     * so both give false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = requestClassName in RELEVANT_REQUESTS

    override fun sendGetDoorbellCameraListRequest(timeStamp: Long, maxHeight: Int, maxWidth: Int): Bundle {
        // The caller keeps this bundle and the queued request gets a copy, so later changes on one
        // side do not reach the other. For example, timeStamp 1000 is stored under
        // ARG_STREAM_REQUEST_TIME_STAMP in both.
        val bundle = Bundle().apply { putLong(ARG_STREAM_REQUEST_TIME_STAMP, timeStamp) }
        queueBaseModelRequest(GetDoorbellCameraListRequest(customerId), Bundle(bundle))
        return bundle
    }

    override fun sendGetIntercomCameraListRequest(maxWidth: Int, maxHeight: Int) {
        // This method takes width before height, while the doorbell list method takes height
        // before width.
        val request = requestBuilder.buildGetIntercomCameraListRequest(appNetworkInterface, maxWidth, maxHeight)
        queueBaseModelRequest(request, requestBuilder.buildRequestListener(request, appNetworkInterface))
    }

    override fun sendGetLiveVideoStreamRequest(timeStampBundle: Bundle, deviceId: Int, liveVideoDeviceEnum: LiveVideoDeviceEnum) {
        // Queues a copy of the caller's bundle, so the same bundle can stamp later requests
        // without being changed by this one.
        queueBaseModelRequest(GetLiveVideoStreamRequest(customerId, deviceId, liveVideoDeviceEnum, null), Bundle(timeStampBundle))
    }

    override fun sendStartIntercomCallRequest(deviceId: Int) {
        val request = requestBuilder.buildStartIntercomCallRequest(customerId, deviceId)
        // Built from the customer id, while the intercom list request is built from the network
        // interface itself.
        queueBaseModelRequest(request, requestBuilder.buildRequestListener(request, appNetworkInterface))
    }

    override fun sendEndLiveStreamRequest(deviceId: Int, liveVideoDeviceEnum: LiveVideoDeviceEnum) {
        // Queued with no bundle or listener.
        queueBaseModelRequest(EndLiveVideoStreamRequest(customerId, deviceId, liveVideoDeviceEnum))
    }

    override fun sendIntercomAcceptCallRequest(callId: Long, deviceUid: String) {
        intercomClient.doAcceptCallRequest(callId, deviceUid)
    }

    override fun sendIntercomEndCallRequest(callId: Long) {
        intercomClient.doEndCallRequest(callId)
    }

    companion object {
        /**
         * Key of the time stamp in the bundle that sendGetDoorbellCameraListRequest returns.
         */
        private const val ARG_STREAM_REQUEST_TIME_STAMP = "ARG_STREAM_REQUEST_TIME_STAMP"

        /**
         * Canonical names, matched against the name passed to isUpdateRelevant.
         */
        private val RELEVANT_REQUESTS = listOf(
            GetDoorbellCameraListRequest::class.java,
            GetIntercomCameraListRequest::class.java,
            GetLiveVideoStreamRequest::class.java,
            StartIntercomCallRequest::class.java
        ).map { it.canonicalName }
    }
}
