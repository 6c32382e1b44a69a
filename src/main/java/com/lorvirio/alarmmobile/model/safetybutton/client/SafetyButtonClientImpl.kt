/*
 * Implements SafetyButtonClient by building one request object per call and suspending on
 * coroutinesSyncResponseHandler.getMicroApiResponse until its reply arrives. The same four request
 * classes are listed in RELEVANT_REQUESTS. isUpdateRelevant accepts an update only when its class
 * name is in that list. Adding a call means adding its request class there as well, or its updates
 * are treated as not relevant.
 */
package com.lorvirio.alarmmobile.model.safetybutton.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.DeleteSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetAllSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonCheckInStatusRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class SafetyButtonClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), SafetyButtonClient {

    override fun isUpdateRelevant(updateClass: String): Boolean = RELEVANT_REQUESTS.contains(updateClass)

    /**
     * The return type is inferred from getMicroApiResponse and must match the type that the
     * interface declares.
     */
    override suspend fun doGetAllCheckIns() =
        coroutinesSyncResponseHandler.getMicroApiResponse(GetAllSafetyButtonCheckInRequest())

    override suspend fun doUpdateCheckInStatus(checkInId: Int, status: Int, pin: String) =
        coroutinesSyncResponseHandler.getMicroApiResponse(UpdateSafetyButtonCheckInStatusRequest(checkInId, status, pin))

    /**
     * The PIN is passed into the delete request as given.
     */
    override suspend fun doDeleteCheckIn(checkInId: Int, pin: String) =
        coroutinesSyncResponseHandler.getMicroApiResponse(DeleteSafetyButtonCheckInRequest(checkInId, pin))

    override suspend fun doUpdateCheckIn(checkIn: SafetyButtonCheckInRequestModel) =
        coroutinesSyncResponseHandler.getMicroApiResponse(UpdateSafetyButtonCheckInRequest(checkIn))

    private companion object {
        // Computed once, when the companion object is initialized, and compared with updateClass
        // by exact string equality.
        val RELEVANT_REQUESTS = listOf(
            GetAllSafetyButtonCheckInRequest::class.java,
            UpdateSafetyButtonCheckInStatusRequest::class.java,
            DeleteSafetyButtonCheckInRequest::class.java,
            UpdateSafetyButtonCheckInRequest::class.java
        ).map { it.canonicalName }
    }
}
