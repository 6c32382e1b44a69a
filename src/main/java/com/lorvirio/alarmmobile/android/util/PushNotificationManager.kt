package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse

/**
 * Turns the app's push notifications on or off with the push service and tells what this phone's
 * push subscription is.
 */
interface PushNotificationManager {

    /**
     * [PushNotificationSettings.left]: a change of the subscription is still on its way, so the
     * user's choice stands for it; [PushNotificationSettings.middle]: this phone is subscribed;
     * [PushNotificationSettings.right]: its notifications are paused.
     */
    val pushNotificationSettings: PushNotificationSettings

    /** Takes this phone's subscription from the server's push notification settings. */
    fun handleGetPushSettingsResponse(response: GetPushNotificationSettingsResponse)

    fun togglePushNotifications(
        enable: Boolean,
        updateServer: Boolean,
        onSuccess: PushNotificationManagerImpl.PushSubscriptionAction?,
        onFailure: PushNotificationManagerImpl.PushSubscriptionAction?,
        onUnchanged: PushNotificationManagerImpl.PushSubscriptionAction?
    )

    fun canViewDeviceNotificationSettings(): Boolean

    fun canChangeDeviceNotificationSettings(): Boolean

    data class PushNotificationSettings(val left: Boolean, val middle: Boolean, val right: Boolean)
}
