package com.lorvirio.alarmmobile.android.feature.notifications.usecase

import android.app.NotificationManager
import android.content.Context
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper

/**
 * Whether the system lets the alarm notification channel sound through Do Not Disturb; the channel
 * is created first when the system does not hold it yet.
 */
class CanAlarmChannelBypassDndUseCase {

    operator fun invoke(context: Context): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationChannelHelper.createNotificationChannelIfNeeded(ALARM_CHANNEL_TYPE, context, notificationManager)
        return notificationManager.getNotificationChannel(NotificationChannelHelper.getNotificationChannelId(ALARM_CHANNEL_TYPE, context))
            ?.canBypassDnd() == true
    }

    private companion object {
        const val ALARM_CHANNEL_TYPE = 1
    }
}
