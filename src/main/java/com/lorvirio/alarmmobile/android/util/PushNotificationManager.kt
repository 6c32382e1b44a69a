package com.lorvirio.alarmmobile.android.util

/**
 * Turns the app's push notifications on or off with the push service and tells what this phone's
 * push subscription is.
 */
interface PushNotificationManager {

    /**
     * [PushNotificationSettings.left]: a change of the subscription is still on its way, so the
     * user's choice stands for it; [PushNotificationSettings.middle]: this phone is subscribed;
     * [PushNotificationSettings.right]: its subscription has gone idle (known only while subscribed).
     */
    val pushNotificationSettings: PushNotificationSettings

    fun togglePushNotifications(
        enable: Boolean,
        updateServer: Boolean,
        onSuccess: PushNotificationManagerImpl.PushSubscriptionAction?,
        onFailure: PushNotificationManagerImpl.PushSubscriptionAction?,
        onUnchanged: PushNotificationManagerImpl.PushSubscriptionAction?
    )

    fun canViewDeviceNotificationSettings(): Boolean

    fun canChangeDeviceNotificationSettings(): Boolean

    data class PushNotificationSettings(val left: Boolean, val middle: Boolean, val right: Boolean?)
}
