package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

/**
 * A notification as its settings list shows it: whether its toggle is on starts from its
 * subscription and follows the user's changes.
 */
class NotificationSubscriptionAdapterItem(val notification: NotificationSubscription) {
    var isChecked: Boolean = notification.isSubscribed
}
