package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Sends a geofence request (phone identity, no session token) and waits for its reply. */
class GeoFenceCoroutinesSyncResponseHandler(private val requestProcessor: IRequestProcessor) {

    suspend fun <T : BaseGeoFenceResponse> getGeoFenceResponse(request: BaseRequest<T>): T = suspendCancellableCoroutine { continuation ->
        request.listener = object : RequestListener<T> {
            override fun notifyHttpRequestComplete(response: T) = continuation.resume(response)

            override fun notifyHttpRequestFailed(throwable: Throwable) = continuation.resumeWithException(throwable)

            // An outage is followed by the request's failure, which ends the wait.
            override fun notifyOutageReported(outageMessage: String?) = Unit
        }
        requestProcessor.queueRequest(request)
    }
}
