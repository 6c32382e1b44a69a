/*
 * Client contract for sending a location query command about one care receiver of a customer.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AmbientCareGiverFencesClient : AlarmClient {

    fun doSendQueryLocationCommandRequest(customerId: Int, careReceiverId: Int)
}
