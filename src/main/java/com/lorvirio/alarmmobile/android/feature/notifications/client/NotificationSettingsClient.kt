package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The client of the screens that show and change this device's notification settings.
 */
interface NotificationSettingsClient : AlarmClient {

    /**
     * Asks for this device's push notification settings on the selected system; [betaEnabled]
     * asks for the notifications still in beta too.
     */
    fun doGetPushNotificationSettingsRequest(betaEnabled: Boolean)

    /** This device stops receiving [notification]. */
    fun doUnsubscribeFromNotificationRequest(notification: NotificationSubscription)
}
