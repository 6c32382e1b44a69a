/*
 * Turns each car call into a request object built by CarsRequestFactory and queues it, with the
 * caller's extra Bundle, through the request handling inherited from AlarmClientImpl. Responses
 * count as relevant to this client only when they come from the two request types it creates,
 * GetCarsListRequest and GetAllTripsRequest.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetAllTripsRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CarsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val requestFactory: CarsRequestFactory = CarsRequestFactory(),
) : AlarmClientImpl(application, requestProcessor, listener), CarsClient {

    /**
     * Compares canonical class names, so a null name or a response from any other request type
     * returns false.
     */
    override fun isUpdateRelevant(responseObjectName: String?): Boolean {
        return responseObjectName == GetCarsListRequest::class.java.canonicalName
                || responseObjectName == GetAllTripsRequest::class.java.canonicalName
    }

    override fun doGetCarsListRequest(isActive: Boolean, page: Int, extraData: Bundle, isRefresh: Boolean) {
        // The factory is a constructor parameter with a default, so a substitute can be passed in;
        // isRefresh goes into the request itself, not into the queueing call.
        val baseModelRequest = requestFactory.createGetCarsListRequest(isActive, page, isRefresh)
        queueBaseModelRequest(baseModelRequest, extraData)
    }

    override fun doGetAllTripsRequest(customerId: Int, carId: Int, extraData: Bundle) {
        val baseModelRequest = requestFactory.createGetAllTripsRequest(customerId, carId)
        queueBaseModelRequest(baseModelRequest, extraData)
    }

}
