package com.lorvirio.alarmmobile.android.webservice.listener

import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * Once the stop command is accepted, polls the controller ([controllerId]) until it reports its
 * new state, as the dashboard does for irrigation controllers with a pending command.
 */
class StopIrrigationWateringRequestListener(
    request: BaseTokenRequest<BaseCommandResponse>,
    delegate: ModelRequestListenerDelegate,
    private val controllerId: Int,
    private val comingFrom: String
) : BaseModelRequestListener<BaseCommandResponse>(request, delegate) {

    override fun notifyTokenValid(response: BaseCommandResponse) {
        super.notifyTokenValid(response)
        if (response.isSuccess) {
            AlarmUberPollingManager().startPollingCommonDeviceForLatestStatus(
                IRRIGATION_DEVICE_TYPE, listOf(controllerId), 0, customerId, comingFrom
            )
        }
    }

    companion object {
        /** The common-device type of irrigation controllers (as the dashboard processor polls them). */
        private const val IRRIGATION_DEVICE_TYPE = 70
    }
}
