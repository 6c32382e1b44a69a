/*
 * Reports whether the user currently allows this app's notifications, querying
 * NotificationManagerCompat fresh on every invocation.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.usecase

import androidx.core.app.NotificationManagerCompat

class AreNotificationsEnabledUseCase(private val notificationManagerCompat: NotificationManagerCompat) {

    operator fun invoke(): Boolean {
        return notificationManagerCompat.areNotificationsEnabled()
    }
}
