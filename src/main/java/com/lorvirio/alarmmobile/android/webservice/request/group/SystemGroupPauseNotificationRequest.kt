package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse

/**
 * Pauses a notification of the system group for [minutesFromNow] minutes; [event] names the
 * notification. The reply is JSON.
 */
class SystemGroupPauseNotificationRequest(systemGroupId: Int, minutesFromNow: Long, event: Int) :
    SystemGroupRequest<PauseNotificationResponse>(systemGroupId) {

    init {
        setPostData("MinutesFromNow", minutesFromNow.toString())
        setIntPostData("Event", event)
    }

    override fun getAction(): String = "SystemGroupPauseNotification"

    override fun useJson(): Boolean = true
}
