package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.SetCarArmingOverrideResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request for the JSON action "SetCarArmingOverride": arms or disarms ("ArmingState", a
 * CarArmingStateEnum value) the alarm of car "DeviceId".
 */
class SetCarArmingOverrideRequest(
    customerId: Int,
    carId: Int,
    carArmingState: Int,
) : BaseTokenRequest<SetCarArmingOverrideResponse>(customerId) {

    init {
        setIntPostData("DeviceId", carId)
        setIntPostData("ArmingState", carArmingState)
    }

    override fun getAction(): String = "SetCarArmingOverride"

    override fun useJson(): Boolean = true
}
