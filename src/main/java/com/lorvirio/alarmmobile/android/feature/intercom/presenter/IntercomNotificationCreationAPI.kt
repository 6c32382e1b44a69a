package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum

/**
 * Sets up the intercom call notification: when the intercom's web page closes, it asks for the
 * default intercom call notification; once the server has made it, push notifications are turned
 * on so the calls reach this phone.
 */
class IntercomNotificationCreationAPI(private val pushNotificationManager: PushNotificationManagerImpl) {

    fun handleWebViewResult(appCode: WebViewAppCodeEnum, client: IntercomClientImpl?) {
        if (appCode == WebViewAppCodeEnum.CLOSE) {
            client?.doCreateDefaultNotificationRequest()
        }
    }

    /** [client] is the one that asked; nothing more is sent when the notification was not made. */
    fun handleCreateDefaultNotificationResponse(isSuccess: Boolean, client: IntercomClientImpl?) {
        if (isSuccess && client != null) {
            pushNotificationManager.togglePushNotifications(true, true, null, null, null)
        }
    }
}
