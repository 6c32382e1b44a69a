package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Drives the list of all the system's notifications, grouped by their state.
 */
interface ManageNotificationsPresenter : AlarmPresenter<ManageNotificationsView, NotificationSettingsClient> {

    /** Asks the server for the notifications again; [isFromRefresh] when the user pulled to refresh. */
    fun refreshPage(isFromRefresh: Boolean)

    fun onClearRefreshing()

    /** Opens the notification's edit page. */
    fun onNotificationClicked(notification: NotificationSubscription)

    /** The user chose no recipient for the notification: this phone stops receiving it. */
    fun onNoneSelected(notification: NotificationSubscription)
}
