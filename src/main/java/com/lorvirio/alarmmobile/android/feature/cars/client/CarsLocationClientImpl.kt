/*
 * Queues a request to locate one car. It treats as relevant both that request's reply and replies
 * to GetCarsListRequest, so the listener also hears when a cars list reply arrives. Any other
 * class name, or null, is ignored.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.LocateCarRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Asks a car for its position; the locate reply and the cars lists that follow it concern it.
 */
class CarsLocationClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), CarsLocationClient {

    override fun isUpdateRelevant(className: String?): Boolean =
        className == LocateCarRequest::class.java.canonicalName || className == GetCarsListRequest::class.java.canonicalName

    override fun doLocateCarRequest(customerId: Int, carId: Int) {
        queueBaseModelRequest(LocateCarRequest(customerId, carId))
    }
}
