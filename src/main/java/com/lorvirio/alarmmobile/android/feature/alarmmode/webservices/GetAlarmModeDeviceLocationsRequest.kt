package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the home location and the locations of the devices shared with the system. The reply
 * is JSON.
 */
class GetAlarmModeDeviceLocationsRequest(customerId: Int) : BaseTokenRequest<GetAlarmModeDeviceLocationsResponse>(customerId) {

    override fun getAction(): String = "GetAlarmModeDeviceLocations"

    override fun useJson(): Boolean = true
}
