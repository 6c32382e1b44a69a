package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetAllTripsRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest

/**
 * Builds the requests of CarsClientImpl. The cars list's second value is the customer whose cars
 * are listed (the caller passes the selected customer); the trips are those of one car of a customer.
 */
class CarsRequestFactory {

    fun createGetCarsListRequest(isActive: Boolean, page: Int, isRefresh: Boolean) =
        GetCarsListRequest(page, isActive, isRefresh)

    fun createGetAllTripsRequest(customerId: Int, carId: Int) = GetAllTripsRequest(customerId, carId)
}
