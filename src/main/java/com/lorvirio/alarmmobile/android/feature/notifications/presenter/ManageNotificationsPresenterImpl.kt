/*
 * Loads the selected system's notifications when the screen starts and hands them to the view as
 * sections keyed by header. onStart checks Play Services before any request, and refreshPage asks
 * the client for the settings, beta ones included. The client reports to this presenter as its
 * listener, so the answer comes back in onUpdate, which passes it to the push manager, clears the
 * progress bar and builds the sections. Taps and "None" choices from the list go out through the
 * view or the client.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsView
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Loads all the system's notifications and shows them in sections by state: active, incomplete,
 * inactive (empty sections are left out).
 */
class ManageNotificationsPresenterImpl(
    application: AlarmApplication,
    private val pushNotificationManager: PushNotificationManager
) : AlarmPresenterImpl<ManageNotificationsView, NotificationSettingsClient>(application, MultiSystemAccessManager(), RequestProcessor()),
    ManageNotificationsPresenter {

    /**
     * The client is built with this presenter as its listener, which is how onUpdate and
     * onNoConnection below receive its results.
     */
    override fun createClient(): NotificationSettingsClient =
        NotificationSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        super.onStart()
        // Without current Play Services no request is sent and only the error shows.
        if (BaseVersionUtils.playServicesUpToDate(mAlarmApplication.context)) {
            refreshPage(false)
        } else {
            view?.showPlayServicesOutdatedError()
        }
    }

    override fun refreshPage(isFromRefresh: Boolean) {
        // A pull-to-refresh shows its own indicator, so the progress bar shows only for other
        // loads; beta notifications are always asked for.
        if (!isFromRefresh) view?.showProgressBar(true)
        client?.doGetPushNotificationSettingsRequest(true)
    }

    override fun onClearRefreshing() {
        view?.showProgressBar(false)
    }

    override fun onNotificationClicked(notification: NotificationSubscription) {
        view?.startWebViewEditNotificationFragment(notification.editUrl)
    }

    override fun onNoneSelected(notification: NotificationSubscription) {
        client?.doUnsubscribeFromNotificationRequest(notification)
    }

    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle?) {
        // Only the settings response fills the list; any other response, including that of an
        // unsubscribe, leaves the screen as it is.
        if (response !is GetPushNotificationSettingsResponse) return
        pushNotificationManager.handleGetPushSettingsResponse(response)
        view?.showProgressBar(false)
        // A linked map keeps insertion order, which the view takes as section order. Example:
        // states INACTIVE, ACTIVE, INACTIVE give the ACTIVE header with one item, then the
        // INACTIVE header with two; INCOMPLETE gets no key, and a state outside SECTIONS is never
        // shown.
        val sections = linkedMapOf<Int, List<NotificationSubscriptionAdapterItem>>()
        SECTIONS.forEach { (state, header) ->
            val items = response.updatedNotifications.filter { it.notificationState == state }.map { NotificationSubscriptionAdapterItem(it) }
            if (items.isNotEmpty()) sections[header] = items
        }
        view?.addNotificationsToAdapter(sections)
        // The add button is only shown here and is never hidden by this presenter.
        if (hasSufficientPermissions(AddNotificationPermissionsChecker())) view?.showAddNotificationFab()
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        view?.showNoConnectionError()
    }

    private companion object {
        val SECTIONS = listOf(
            NotificationStateEnum.ACTIVE to ManageNotificationsFragment.ACTIVE_NOTIFICATIONS_SECTION_HEADER,
            NotificationStateEnum.INCOMPLETE to ManageNotificationsFragment.INCOMPLETE_NOTIFICATIONS_SECTION_HEADER,
            NotificationStateEnum.INACTIVE to ManageNotificationsFragment.INACTIVE_NOTIFICATIONS_SECTION_HEADER
        )
    }
}
