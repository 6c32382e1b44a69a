/*
 * Interface for requesting the route of one trip of a customer.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarHistoryTripDetailsClient : AlarmClient {

    fun doGetTripRouteRequest(customerId: Int, tripId: Long)
}
