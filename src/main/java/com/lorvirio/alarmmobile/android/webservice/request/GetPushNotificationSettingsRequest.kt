package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for this device's push notification settings on the system. [betaEnabled] asks for the
 * notifications still in beta too. The reply is JSON.
 */
class GetPushNotificationSettingsRequest(customerId: Int, betaEnabled: Boolean) :
    BaseTokenRequest<GetPushNotificationSettingsResponse>(customerId) {

    init {
        setPostData("IsBetaEnabled", betaEnabled.toString())
    }

    override fun getAction(): String = "GetPushNotificationSettings"

    override fun useJson(): Boolean = true
}
