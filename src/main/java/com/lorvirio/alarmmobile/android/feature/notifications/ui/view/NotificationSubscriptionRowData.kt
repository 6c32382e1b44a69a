/*
 * Turns one subscription item into the values a row displays: its text, its checked state, whether
 * its toggle is enabled and what toggling it does. The enabled state and the toggle action are
 * chosen once, at construction, from the permission flag and the notification's flags.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem

data class NotificationSubscriptionRowData(
    private val hasViewEditNotificationPermissions: Boolean,
    private val item: NotificationSubscriptionAdapterItem,
    private val showPauseNotificationDialog: (NotificationSubscription) -> Unit,
    private val subscribeToNotification: (Boolean, NotificationSubscription) -> Unit
) {
    private val notification = item.notification

    val name: String = notification.name
    val isChecked = item.isChecked
    val description: String = notification.description
    val onToggleChanged: (Boolean) -> Unit
    val isEnabled: Boolean

    /**
     * The branches are checked from the top, so their order matters. Without permission, the row
     * is disabled and toggling does nothing. A subscribed, pausable notification with exactly one
     * recipient opens the pause dialog and ignores the new checked value, even when it is
     * read-only. Any other read-only notification is disabled. All remaining rows subscribe or
     * unsubscribe using the new checked value.
     */
    init {
        if (!hasViewEditNotificationPermissions)
        {
            onToggleChanged = {}
            isEnabled = false
        }
        else if (notification.numRecipients == 1 && notification.isSubscribed && notification.canBePaused)
        {
            onToggleChanged = { showPauseNotificationDialog(notification) }
            isEnabled = true
        }
        else if (notification.isReadOnly)
        {
            onToggleChanged = {}
            isEnabled = false
        }
        else
        {
            onToggleChanged = { checked -> subscribeToNotification(checked, notification) }
            isEnabled = true
        }
    }
}
