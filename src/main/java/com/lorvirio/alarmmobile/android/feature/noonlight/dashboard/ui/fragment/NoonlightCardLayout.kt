/*
 * The dashboard card's view keeps one bound view per card state, and exactly one of them is
 * visible at a time. init binds nine state views: four single ones and the five in StateBindings.
 * It wires every root to the presenter, along with the pending alarm's refresh button and the
 * header. Every show method goes through showState, which hides all the other views. Permission
 * requests, system settings, fragments and dialogs are started on the hosting activity. init must
 * run before any show method, because all the bindings are lateinit.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardPendingAlarmViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardStateViewBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.NoonlightDashboardCard
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.SafetyButtonCardCheckInStatus
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardFragmentDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardLocationStateUpdateActions
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardLocationStateUpdateActionsImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardSettingsDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.StateBindings
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.AddPhoneNumberFragment
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import java.text.DateFormat

/**
 * The Noonlight (safety button) dashboard card: one view per card state, of which the presenter
 * shows one; the states that need the phone's location or notifications show what is missing.
 */
@SuppressLint("ViewConstructor")
internal class NoonlightCardLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: NoonlightDashboardCard
) : AlarmMvpCardLayout<NoonlightClient, NoonlightCardView, NoonlightCardPresenter, NoonlightDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
), NoonlightCardView {

    /**
     * The layout that init's content is inflated from. Each state view id looked up in init must
     * be in it.
     */
    override val contentLayoutResource: Int = R.layout.noonlight_card_layout

    /**
     * The name this card's metric events are reported under.
     */
    override val metricId: String = "SafetyButton"

    /**
     * These bindings are set only in init. A show method called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var getStartedView: NoonlightCardStateViewBinding
    private lateinit var useThisDeviceView: NoonlightCardStateViewBinding
    private lateinit var manageSubscriptionView: NoonlightCardStateViewBinding
    private lateinit var pendingAlarmView: NoonlightCardPendingAlarmViewBinding
    private lateinit var stateBindings: StateBindings
    /**
     * Every state root, in the same list that showState walks. A state view left out of it would
     * never be hidden.
     */
    private lateinit var stateViews: List<View>

    /**
     * Built in init from the state bindings, the header and the presenter, so it is unusable
     * before init.
     */
    override lateinit var cardLocationStateUpdateActions: NoonlightCardLocationStateUpdateActions

    override fun init(content: View) {
        // Binds the included state view with the given id. All the single states and the five in
        // StateBindings share this binding type; only the pending alarm view has its own.
        fun state(id: Int) = NoonlightCardStateViewBinding.bind(content.findViewById(id))
        getStartedView = state(R.id.noonlight_get_started_view)
        useThisDeviceView = state(R.id.noonlight_use_this_device_view)
        manageSubscriptionView = state(R.id.noonlight_manage_subscription_view)
        pendingAlarmView = NoonlightCardPendingAlarmViewBinding.bind(content.findViewById(R.id.noonlight_pending_alarm_view))
        stateBindings = StateBindings(
            activeStateViewBinding = state(R.id.noonlight_active_state_view),
            activeSessionViewBinding = state(R.id.noonlight_active_session_view),
            activeCheckInViewBinding = state(R.id.noonlight_active_check_in_view),
            notInSupportedCountryStateViewBinding = state(R.id.noonlight_not_in_supported_country_view),
            locationServicesViewBinding = state(R.id.noonlight_location_services_view),
        )
        // The order in the list does not matter. What matters is that all nine roots are in it.
        stateViews = listOf(getStartedView.root, useThisDeviceView.root, manageSubscriptionView.root, pendingAlarmView.root) +
            with(stateBindings) {
                listOf(activeStateViewBinding, activeSessionViewBinding, activeCheckInViewBinding, notInSupportedCountryStateViewBinding, locationServicesViewBinding)
                    .map { it.root }
            }
        // A tap anywhere on whichever state view is visible counts as a tap on the card body.
        stateViews.forEach { view -> view.setOnClickListener { presenter.onCardRootClicked() } }
        // The pending alarm's refresh redraws from the cached status; it sends no new request.
        pendingAlarmView.refreshButton.setOnClickListener { presenter.doRefreshCalled() }
        // Created only after stateBindings is set. A missing header is passed on as null, and then
        // the header gets no click listener either.
        cardLocationStateUpdateActions = NoonlightCardLocationStateUpdateActionsImpl(stateBindings, baseCardHeaderBinding?.root, presenter)
        baseCardHeaderBinding?.root?.setOnClickListener { presenter.onCardHeaderClicked() }
    }

    override fun createPresenter(): NoonlightCardPresenter = dashboardCard.createPresenter(alarmApplication)

    /**
     * Shows view and hides every other state root. When text is given, it goes into the view's
     * noonlight_card_state_text if that view has one; null leaves the text as it was.
     */
    private fun showState(view: View, text: CharSequence? = null) {
        stateViews.forEach { it.visibility = if (it == view) View.VISIBLE else View.GONE }
        text?.let { view.findViewById<android.widget.TextView>(R.id.noonlight_card_state_text)?.text = it }
    }

    override fun showGetStartedView() = showState(getStartedView.root, getString(SafetyButtonR.string.safety_button_card_get_started))

    override fun showUseThisDeviceView() = showState(useThisDeviceView.root, getString(SafetyButtonR.string.safety_button_card_use_this_device))

    override fun showManageSubscriptionView() =
        showState(manageSubscriptionView.root, getString(SafetyButtonR.string.safety_button_card_manage_subscription))

    /**
     * No text is passed, so the pending alarm view keeps its own text. The refresh button shows
     * only while the alarm is pending.
     */
    override fun showPendingNoonlightAlarmView(isPending: Boolean) {
        showState(pendingAlarmView.root)
        pendingAlarmView.refreshButton.visibility = if (isPending) View.VISIBLE else View.GONE
    }

    /**
     * NONE, CHECK_IN_SNOOZED and CHECK_IN_TODAY each pick their own string for the active state
     * view.
     */
    override fun showActiveStateView(checkInStatus: SafetyButtonCardCheckInStatus) = showState(
        stateBindings.activeStateViewBinding.root,
        getString(
            when (checkInStatus) {
                SafetyButtonCardCheckInStatus.NONE -> SafetyButtonR.string.safety_button_card_active
                SafetyButtonCardCheckInStatus.CHECK_IN_SNOOZED -> SafetyButtonR.string.safety_button_card_check_in_snoozed
                SafetyButtonCardCheckInStatus.CHECK_IN_TODAY -> SafetyButtonR.string.safety_button_card_check_in_today
            }
        )
    )

    override fun showActiveSessionView() =
        showState(stateBindings.activeSessionViewBinding.root, getString(SafetyButtonR.string.safety_button_card_active_session))

    override fun showActiveCheckInView(time: String) {
        // An empty time is shown as empty. Any other time is parsed as a GMT XML date and
        // formatted as a short time in the phone's locale, and the result fills the string's
        // format argument.
        val dueBy = if (time.isEmpty()) time else DateFormat.getTimeInstance(DateFormat.SHORT).format(BaseDateUtils.parseGmtXmlDate(time))
        showState(stateBindings.activeCheckInViewBinding.root, getString(SafetyButtonR.string.safety_button_card_active_check_in, dueBy))
    }

    override fun showLocationServicesErrorView() =
        showState(stateBindings.locationServicesViewBinding.root, getString(SafetyButtonR.string.safety_button_card_location_services))

    override fun showNotInSupportedCountryErrorStateView() = showState(
        stateBindings.notInSupportedCountryStateViewBinding.root,
        getString(SafetyButtonR.string.safety_button_card_not_in_supported_country)
    )

    /**
     * Asks for the phone's location when the app may not read it; otherwise opens the system's
     * location settings.
     */
    override fun checkLocationSettings() {
        // Without fine location access, both fine and coarse location are requested under code
        // 1201. With access granted, the system's location settings are opened so that location
        // services can be turned on.
        if (alarmApplication.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
        } else {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    override fun goToActivity(destination: NoonlightCardSettingsDestination, isTransitionAnimated: Boolean) {
        when (destination) {
            NoonlightCardSettingsDestination.NOTIFICATION_SETTINGS ->
                activity.startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(activity))
            // Set-up starts at the phone number step. The flag says whether the change of screen
            // is animated.
            NoonlightCardSettingsDestination.SETUP_ACTIVITY -> startNewFragment(AddPhoneNumberFragment(), true, isTransitionAnimated)
        }
    }

    override fun goToNextFragment(destination: NoonlightCardFragmentDestination, model: OngoingCheckInModel) {
        // The destination builds its own fragment from the check-in model.
        startNewFragment(destination.getFragmentInstance(model), true)
    }

    override fun requestNotificationPermission() {
        val permissions = NotificationPermissionHelper.getRequiredPermissions()
        // When the helper lists no permission to request, the system's notification settings for
        // the app are opened instead.
        if (permissions.isEmpty()) {
            goToActivity(NoonlightCardSettingsDestination.NOTIFICATION_SETTINGS)
        } else {
            // The result comes back to the activity under code 1200.
            ActivityCompat.requestPermissions(activity, permissions, NOTIFICATION_PERMISSION_REQUEST_CODE)
        }
    }

    override fun shouldShowRequestNotificationPermissionRationale(): Boolean =
        NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(activity)

    override fun showSystemNotificationsDisabledDialog() {
        showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(activity))
    }

    /**
     * The result Intent is dropped; the presenter gets only the two codes.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        presenter.onDialogFinished(requestCode, resultCode)
    }

    override fun refreshDashboardCard() = refreshCard()

    override fun reportNoonlightMetricEventEnded(buttonClicked: Bundle) = reportMetricEventEnded(buttonClicked)

    override fun showSnackbar(messageRes: Int) = activity.showSnackbar(messageRes)

    /**
     * The two request codes differ, so permission results from the location request and the
     * notification request can be told apart.
     */
    private companion object {
        const val LOCATION_PERMISSION_REQUEST_CODE = 1201
        const val NOTIFICATION_PERMISSION_REQUEST_CODE = 1200
    }
}
