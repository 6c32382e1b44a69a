package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

/**
 * A view that can ask the system to let the app post notifications.
 */
interface NotificationPermissionView {
    fun requestNotificationPermission()
}
