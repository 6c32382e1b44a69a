package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse

/**
 * Asks for this device's push notification settings on a system group ([isGroupRequest]) or on
 * one of its systems. The reply is JSON.
 */
class SystemGroupGetPushNotificationSettingsRequest(systemGroupId: Int, isGroupRequest: Boolean) :
    SystemGroupRequest<GetPushNotificationSettingsResponse>(systemGroupId) {

    init {
        setPostData("IsGroupRequest", isGroupRequest.toString())
    }

    override fun getAction(): String = "SystemGroupGetPushNotificationSettings"

    override fun useJson(): Boolean = true
}
