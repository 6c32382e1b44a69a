package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse

/**
 * Turns the app's push notifications on or off with the push service.
 *
 * Pushes arrive through Firebase Cloud Messaging (AlarmFirebaseMessagingService), but this build
 * registers no push token with that Google service (see the README's stand-ins), so turning push on
 * fails, and turning it off finds nothing registered.
 */
object PushNotificationManagerImpl : PushNotificationManager {

    /** The push notification settings the server last sent for this phone; null before any came. */
    @Volatile
    var lastSettingsResponse: GetPushNotificationSettingsResponse? = null
        internal set

    /** No change is on its way; the phone is subscribed as the server last said. */
    override val pushNotificationSettings: PushNotificationManager.PushNotificationSettings
        get() = lastSettingsResponse.let {
            PushNotificationManager.PushNotificationSettings(
                false, it?.subscribedToPushNotifications == true, (it?.notificationsPausedBits ?: 0) != 0
            )
        }

    override fun handleGetPushSettingsResponse(response: GetPushNotificationSettingsResponse) {
        lastSettingsResponse = response
    }

    override fun canViewDeviceNotificationSettings(): Boolean = true

    override fun canChangeDeviceNotificationSettings(): Boolean = true

    fun interface PushSubscriptionAction {
        fun doAction()
    }

    /**
     * [onSuccess] runs once the subscription is as asked, [onFailure] when it cannot be changed,
     * and [onUnchanged] when it already was as asked.
     */
    override fun togglePushNotifications(
        enable: Boolean,
        updateServer: Boolean,
        onSuccess: PushSubscriptionAction?,
        onFailure: PushSubscriptionAction?,
        onUnchanged: PushSubscriptionAction?
    ) {
        if (enable) {
            onFailure?.doAction()
        } else {
            onUnchanged?.doAction()
        }
    }
}
