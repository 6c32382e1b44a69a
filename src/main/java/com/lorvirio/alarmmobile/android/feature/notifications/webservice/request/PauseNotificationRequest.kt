package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Pauses one notification for this phone: the one with id [pauseUntil] (0 or less for an Insights
 * or suggested notification) of type [pauseMode]; the client names them after its own parameters.
 */
class PauseNotificationRequest(rid: Int, pauseUntil: Long, pauseMode: Int) :
    BaseTokenRequest<PauseNotificationResponse>(rid) {

    init {
        setPostData("NotificationId", pauseUntil.toString())
        setPostData("NotificationType", pauseMode.toString())
    }

    override fun getAction(): String = "PauseNotification"

    override fun useJson(): Boolean = true
}
