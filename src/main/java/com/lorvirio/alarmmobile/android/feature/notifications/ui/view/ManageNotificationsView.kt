package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The list of all the system's notifications, grouped under headers.
 */
interface ManageNotificationsView : AlarmView<ManageNotificationsPresenter> {

    fun showPlayServicesOutdatedError()

    fun showProgressBar(show: Boolean)

    fun startWebViewEditNotificationFragment(editUrl: String)

    /** Each key is the string resource of a section's header, in the order the sections show. */
    fun addNotificationsToAdapter(notifications: Map<Int, List<NotificationSubscriptionAdapterItem>>?)

    fun showNoConnectionError()

    fun showAddNotificationFab()
}
