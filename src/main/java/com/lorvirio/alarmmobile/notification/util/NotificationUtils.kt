package com.lorvirio.alarmmobile.notification.util

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Ways to the system's notification settings of this app.
 */
object NotificationUtils {

    /** Opens the system settings of the channel [channelId]; without a context nothing opens. */
    @JvmStatic
    fun launchNotificationChannelSettings(channelId: String, context: Context?) {
        context ?: return
        context.startActivity(
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
