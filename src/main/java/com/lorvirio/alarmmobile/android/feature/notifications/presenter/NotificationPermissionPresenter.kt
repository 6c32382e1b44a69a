package com.lorvirio.alarmmobile.android.feature.notifications.presenter

/**
 * Hears the user's answer to the app's request to post notifications.
 */
interface NotificationPermissionPresenter {

    fun notificationPermissionDialogAllowClicked()

    fun notificationPermissionDialogDenyClicked()
}
