package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.SafetyButtonCardCheckInStatus
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardFragmentDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardLocationStateUpdateActions
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardSettingsDestination
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.NotificationPermissionView
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View contract driven by NoonlightCardPresenter. Besides the card states it also carries
 * notification permission handling, snackbars and incremental dashboard card error handling.
 */
interface NoonlightCardView : AlarmView<NoonlightCardPresenter>, NotificationPermissionView,
    SnackbarController, IncrementalDashboardCardErrorHandler {

    /**
     * Location availability updates for every card state go through this object instead of
     * separate methods on the view.
     */
    val cardLocationStateUpdateActions: NoonlightCardLocationStateUpdateActions

    /**
     * Displays the "get started" view of the dashboard card.
     */
    fun showGetStartedView()

    /**
     * Checks the device location settings.
     */
    fun checkLocationSettings()

    /**
     * Displays the "use this device" view of the dashboard card
     */
    fun showUseThisDeviceView()

    /**
     * Displays the "pending" view
     */
    fun showPendingNoonlightAlarmView(isPending: Boolean = false)

    /**
     * Displays the "manage subscription" view of the dashboard card
     */
    fun showManageSubscriptionView()

    /**
     * Displays the "active state" view of the dashboard card.
     */
    fun showActiveStateView(checkInStatus: SafetyButtonCardCheckInStatus = SafetyButtonCardCheckInStatus.NONE)

    /**
     * Navigates to the given settings destination.
     */
    fun goToActivity(
        destination: NoonlightCardSettingsDestination,
        isTransitionAnimated: Boolean = false,
    )

    /**
     * Displays the "active session" view of the dashboard card.
     */
    fun showActiveSessionView()

    /**
     * Displays the "active checkin" view of the dashboard card.
     */
    fun showActiveCheckInView(
        time: String,
    )

    /**
     * Navigates to the given fragment destination.
     */
    fun goToNextFragment(
        destination: NoonlightCardFragmentDestination,
        model: OngoingCheckInModel = OngoingCheckInModel(),
    )

    /**
     * Shows the card state for a location services error.
     */
    fun showLocationServicesErrorView()

    /**
     * Shows the card state used when the location is outside the supported countries.
     */
    fun showNotInSupportedCountryErrorStateView()

    /**
     * True when a rationale should be shown before asking for the notification permission again.
     */
    fun shouldShowRequestNotificationPermissionRationale(): Boolean

    /**
     * Refreshes the noonlight card
     */
    fun refreshDashboardCard()

    /**
     * Shows a dialog notifying the user that notifications are disabled on the device.
     */
    fun showSystemNotificationsDisabledDialog()

    /**
     * Reports the end of a Noonlight metric event.
     */
    fun reportNoonlightMetricEventEnded(buttonClicked: Bundle)
}
