package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.request

import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response.GetFogShieldDeviceGroupsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request for the JSON action "GetFogShieldDeviceGroups": the fog shield device groups of
 * the system.
 */
class GetFogShieldDeviceGroupsRequest(customerId: Int) : BaseTokenRequest<GetFogShieldDeviceGroupsResponse>(customerId) {

    override fun getAction(): String = "GetFogShieldDeviceGroups"

    override fun useJson(): Boolean = true
}
