package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetAllTripsRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.api.AppInstanceHolder

/**
 * Builds the requests of CarsClientImpl. The cars list's second value is the customer whose cars
 * are listed (the caller passes the selected customer); the trips are the selected customer's.
 */
class CarsRequestFactory {

    fun createGetCarsListRequest(isActive: Boolean, page: Int, isRefresh: Boolean) =
        GetCarsListRequest(page, isActive, isRefresh)

    fun createGetAllTripsRequest(page: Int, pageSize: Int) =
        GetAllTripsRequest(AppInstanceHolder().appInstance.selectedCustomerId, page, pageSize)
}
