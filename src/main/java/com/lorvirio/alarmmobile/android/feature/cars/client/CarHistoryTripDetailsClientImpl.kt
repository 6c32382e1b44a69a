/*
 * Queues the trip route request for a customer and trip through the shared client queue. It
 * reports updates only for replies to GetTripRouteRequest, so other requests' replies never reach
 * its listener.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetTripRouteRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Fetches the route of a trip.
 */
class CarHistoryTripDetailsClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), CarHistoryTripDetailsClient {

    override fun isUpdateRelevant(className: String?): Boolean =
        className == GetTripRouteRequest::class.java.canonicalName

    override fun doGetTripRouteRequest(customerId: Int, tripId: Long) {
        queueBaseModelRequest(GetTripRouteRequest(customerId, tripId))
    }
}
