/*
 * Implements the fence editing calls on top of AlarmClientImpl. The radius-size settings request
 * is awaited through coroutinesSyncResponseHandler. The geocode, add/edit and delete requests go
 * to queueBaseModelRequest and give no direct result. relevantRequestClasses holds the canonical
 * names of exactly these four request classes, and isUpdateRelevant matches incoming update names
 * against it, so a new request type needs an entry there too.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.DeleteFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoFenceRadiusSizeSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

class AddEditFenceClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(
    application,
    requestProcessor,
    listener
), AddEditFenceClient {

    private val relevantRequestClasses = arrayListOf(
        GetGeoFenceRadiusSizeSettingsRequest::class.java.canonicalName,
        GetGeoCodeRequest::class.java.canonicalName,
        AddEditFenceRequest::class.java.canonicalName,
        DeleteFenceRequest::class.java.canonicalName
    )

    override fun isUpdateRelevant(updateClass: String): Boolean = updateClass in relevantRequestClasses

    /**
     * Suspends until a response or an error is available instead of queueing, so the caller gets
     * the result from the return value.
     */
    override suspend fun doGetGeoFenceRadiusSizeSettingsRequest(customerId: Int): CoroutineResponse<GetGeoFenceRadiusSizeSettingsResponse> =
        coroutinesSyncResponseHandler.getResponseOrError(GetGeoFenceRadiusSizeSettingsRequest(customerId))

    override fun doGetGeoCodeRequest(customerId: Int, address: String) =
        queueBaseModelRequest(GetGeoCodeRequest(customerId, address))

    /**
     * Copies six fields of AddEditFenceParams by position into AddEditFenceRequest, so the
     * argument order must keep matching that constructor's parameter order; the values are not
     * checked here.
     */
    override fun doAddEditFenceRequest(addEditFenceParams: AddEditFenceParams) {
        queueBaseModelRequest(
            AddEditFenceRequest(
                addEditFenceParams.customerId,
                addEditFenceParams.fenceId,
                addEditFenceParams.fenceName,
                addEditFenceParams.centerLatitude,
                addEditFenceParams.centerLongitude,
                addEditFenceParams.insideRadius,
            )
        )
    }

    override fun doDeleteFenceRequest(customerId: Int, fenceId: Long) =
        queueBaseModelRequest(DeleteFenceRequest(customerId, fenceId))
}
