/*
 * Adds one car command, locating a customer's car, to AlarmClient.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarsLocationClient : AlarmClient {

    /**
     * Returns nothing; it only sends the request for car carId.
     */
    fun doLocateCarRequest(customerId: Int, carId: Int)
}
