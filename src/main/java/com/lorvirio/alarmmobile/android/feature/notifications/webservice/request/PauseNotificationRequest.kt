package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Pauses this phone's notifications until [pauseUntil] in the way [pauseMode] names.
 */
class PauseNotificationRequest(rid: Int, pauseUntil: Long, pauseMode: Int) :
    BaseTokenRequest<PauseNotificationResponse>(rid) {

    init {
        setPostData("PauseUntil", pauseUntil.toString())
        setPostData("PauseMode", pauseMode.toString())
    }

    override fun getAction(): String = "PauseNotification"

    override fun useJson(): Boolean = true
}
