/*
 * Interface for asking the server to arm or disarm a car's alarm.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarArmingOverrideClient : AlarmClient {

    fun updateCarArmedDisarmedState(customerId: Int, carId: Int, carArmingState: Int)
}
