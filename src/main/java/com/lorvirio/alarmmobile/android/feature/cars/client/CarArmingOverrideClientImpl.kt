/*
 * Queues the car arming request through the shared client queue. It reports updates only for
 * replies to that request, and passes the customer, car and state values unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.SetCarArmingOverrideRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Arms or disarms a car's alarm.
 */
class CarArmingOverrideClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), CarArmingOverrideClient {

    /**
     * A null or any other class name is not relevant.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == SetCarArmingOverrideRequest::class.java.canonicalName

    override fun updateCarArmedDisarmedState(customerId: Int, carId: Int, carArmingState: Int) {
        queueBaseModelRequest(SetCarArmingOverrideRequest(customerId, carId, carArmingState))
    }
}
