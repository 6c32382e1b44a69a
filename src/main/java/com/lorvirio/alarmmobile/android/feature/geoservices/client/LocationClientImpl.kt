/*
 * Queues the geo-services screen's four web requests for a given customer through
 * queueBaseModelRequest. It marks as relevant only updates whose class name is one of those four
 * request classes. The features request is built through LocationRequestClientHelper.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.PauseTrackingRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class LocationClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(application, requestProcessor, listener), LocationClient {

    /**
     * isUpdateRelevant matches against these canonical names. A request class queued here but
     * missing from this list would have its updates treated as not relevant.
     */
    private val relevantRequestClasses = listOf(
        GetGeoLocationSettingsRequest::class.java.canonicalName,
        GetGeoServicesFeaturesRequest::class.java.canonicalName,
        StartTrackingPhoneRequest::class.java.canonicalName,
        PauseTrackingRequest::class.java.canonicalName,
    )

    override fun isUpdateRelevant(updateClass: String): Boolean = updateClass in relevantRequestClasses

    override fun doGetGeoLocationSettingsRequest(customerId: Int) = queueBaseModelRequest(GetGeoLocationSettingsRequest(customerId))

    /**
     * Built by the shared helper, so this gives the same request as any other caller of that
     * helper.
     */
    override fun sendGetGeoServicesFeaturesRequest(customerId: Int) =
        queueBaseModelRequest(LocationRequestClientHelper.createGetGeoServicesFeaturesRequest(customerId))

    override fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String) =
        queueBaseModelRequest(StartTrackingPhoneRequest(customerId, phoneDescription))

    /**
     * pause true asks to pause tracking and false to resume it. The presenter sends the opposite
     * of its current paused state.
     */
    override fun doPauseTrackingRequest(customerId: Int, pause: Boolean) = queueBaseModelRequest(PauseTrackingRequest(customerId, pause))
}
