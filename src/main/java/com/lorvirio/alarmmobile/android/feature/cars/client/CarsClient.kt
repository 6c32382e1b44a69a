/*
 * Extends AlarmClient with two car requests: a paged car list filtered by an active flag, and all
 * trips for one customer's car.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import android.os.Bundle
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarsClient : AlarmClient {

    fun doGetCarsListRequest(isActive: Boolean, page: Int, extraData: Bundle, isRefresh: Boolean)
    fun doGetAllTripsRequest(customerId: Int, carId: Int, extraData: Bundle)

}
