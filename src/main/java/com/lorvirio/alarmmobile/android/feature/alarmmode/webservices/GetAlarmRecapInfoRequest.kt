package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the recap of the customer's last alarm: its summary items and events. The reply is
 * JSON.
 */
class GetAlarmRecapInfoRequest(customerId: Int) : BaseTokenRequest<GetAlarmRecapInfoResponse>(customerId) {

    override fun getAction(): String = "GetAlarmRecapInfo"

    override fun useJson(): Boolean = true
}
