/*
 * Sends intercom call actions and fetches the intercom contact list through the shared alarm
 * client machinery. Each call action builds its request and queues it with a micro API listener
 * that holds the network interface and request processor. These methods therefore return at once,
 * and results flow through that listener rather than back to the caller. The contact list is
 * fetched in a suspend function instead, which returns the parsed response directly.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomContactListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomDeviceListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomAcceptCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomBuzzCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomDeclineCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomEndCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

class IntercomMicroApiClientImpl(
    private val appNetworkInterface: AppNetworkInterface,
    private val requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener),
    IntercomMicroApiClient {
    /**
     * The intercom device list and contact list requests are the relevant updates.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean {
        // Compares against canonical class names, so only these two request types count as
        // relevant. A null name matches neither and yields false.
        return (requestClassName == GetIntercomDeviceListRequest::class.java
            .canonicalName) || (requestClassName == GetIntercomContactListRequest::class.java
            .canonicalName)
    }

    override fun doAcceptCallRequest(
        callId: Long,
        mobileDeviceUid: String
    ) {
        val acceptCallRequest = IntercomAcceptCallRequest(
            callId,
            mobileDeviceUid
        )

        // Queued rather than awaited, so the caller gets no result from this method.
        queueMicroApiRequest(acceptCallRequest)
    }

    override fun doBuzzCallRequest(
        callId: Long,
        shouldOpen: Boolean,
        mobileDeviceUid: String
    ) {
        val buzzCallRequest = IntercomBuzzCallRequest(
            callId,
            shouldOpen,
            mobileDeviceUid
        )

        // shouldOpen is forwarded unchanged into the request alongside the call id and device UID.
        queueMicroApiRequest(buzzCallRequest)
    }

    /**
     * Decline and end take only the call id, unlike accept and buzz, which also send the mobile
     * device UID.
     */
    override fun doDeclineCallRequest(callId: Long) {
        val declineCallRequest = IntercomDeclineCallRequest(callId)

        queueMicroApiRequest(declineCallRequest)
    }

    override fun doEndCallRequest(callId: Long) {
        val endCallRequest = IntercomEndCallRequest(callId)

        queueMicroApiRequest(endCallRequest)
    }

    override suspend fun doGetIntercomContactListCoroutineRequest(): GetIntercomContactListResponse {
        val request = GetIntercomContactListRequest(false)

        // Suspends until the response handler inherited from the base client returns the typed
        // response, and does not go through queueMicroApiRequest.
        return coroutinesSyncResponseHandler.getMicroApiResponse(request)
    }

    /**
     * The type parameter binds the listener to the same response type as the request, so this one
     * helper serves every call action.
     */
    private fun <T : BaseMicroApiResponse> queueMicroApiRequest(request: MicroApiRequest<T>) {
        queueBaseRequest(
            request,
            BaseMicroApiRequestListener(
                request,
                appNetworkInterface,
                requestProcessor
            )
        )
    }
}
