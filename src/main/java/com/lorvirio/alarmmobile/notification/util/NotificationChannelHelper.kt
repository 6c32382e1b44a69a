package com.lorvirio.alarmmobile.notification.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.lorvirio.alarmmobile.android.R

/**
 * The app's notification channels, one per channel type: type 1 carries alarms, any other type the
 * app's other notifications.
 */
object NotificationChannelHelper {

    private const val ALARM_CHANNEL_TYPE = 1

    @JvmStatic
    fun getNotificationChannelId(channelType: Int, context: Context?): String =
        "${context?.packageName.orEmpty()}.notifications.$channelType"

    /** Creates the channel of [channelType] unless the system already holds it. */
    @JvmStatic
    fun createNotificationChannelIfNeeded(channelType: Int, context: Context, notificationManager: NotificationManager) {
        val channelId = getNotificationChannelId(channelType, context)
        if (notificationManager.getNotificationChannel(channelId) != null) return
        val isAlarm = channelType == ALARM_CHANNEL_TYPE
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                context.getString(if (isAlarm) R.string.notification_channel_alarms else R.string.notification_channel_general),
                if (isAlarm) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
            )
        )
    }
}
