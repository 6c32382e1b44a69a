/*
 * Turns the account's safety button status into a card state and routes the card's clicks. When
 * the view is created, the presenter asks for the country code and sends a status request. Every
 * status reply through onUpdate, and every refresh from the cached reply, goes through
 * showViewState. That method stores the computed state and the first item's ongoing check-in, and
 * the click handlers later read both. A click before the first status has been shown therefore
 * uses GET_STARTED and an empty check-in model. Permission error clicks are settled here against
 * the view; the other clicks go to the view controller.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewParams
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardFragmentDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightCardInjectorUtils
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.ViewState
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

/**
 * Shows the card state that the account's safety button status gives (the cached one, or the
 * reply to the status request the card sends when none is cached), and where the card leads. An
 * active account's profile is fetched with each status.
 */
class NoonlightCardPresenterImpl(
    alarmApplication: AlarmApplication,
    private val injectorUtils: NoonlightCardInjectorUtils = NoonlightCardInjectorUtils()
) : AlarmPresenterImpl<NoonlightCardView, NoonlightClient>(alarmApplication, MultiSystemAccessManager(), RequestProcessor()),
    NoonlightCardPresenter {

    /**
     * All collaborators come from injectorUtils, which a caller can replace through the
     * constructor. The view controller draws the card and handles its navigation; this class only
     * picks the state and gathers the permission flags.
     */
    private val viewController = injectorUtils.provideCardViewController()
    private val viewStateProvider = injectorUtils.provideCardViewStateProvider(alarmApplication)
    private val appCheckerUtil = injectorUtils.provideNoonlightAppCheckerUtil()
    private val pushNotificationsChecker = injectorUtils.provideSafetyButtonPushNotificationsChecker()
    private val preferenceAdapter = injectorUtils.provideSafetyButtonPreferencesAdapter(alarmApplication)

    /** The phone's country, kept for the supported-country check of the card's state. */
    private val countryCodeProvider = injectorUtils.provideCountryCodeProvider(alarmApplication) { countryCode ->
        preferenceAdapter.countryCode = countryCode
    }

    /**
     * The last state shown. It stays GET_STARTED until showViewState runs with a view attached,
     * and it is what the root and header clicks pass on.
     */
    private var currentViewState = ViewState.GET_STARTED
    /**
     * The first status item's ongoing check-in, or an empty model when the status, its items or
     * the check-in is missing. Its responseDueBy feeds the card text.
     */
    private var ongoingCheckIn = OngoingCheckInModel()

    /**
     * The client gets this presenter as its listener, so its replies come back through onUpdate.
     */
    override fun createClient(): NoonlightClient = NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        super.onViewCreated()
        countryCodeProvider.requestCountryCode()
        // The request goes out only when a client exists. The reply is drawn in onUpdate, not
        // here.
        client?.doNoonlightAccountStatusRequest(false, false, Bundle())
    }

    /**
     * A refresh sends no new request; it redraws from the cached status. With nothing cached, the
     * state provider gets null, which gives MANAGE_SUBSCRIPTION for a manager and GET_STARTED
     * otherwise.
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        showViewState(mAlarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java))
    }

    /**
     * Replies of any other type are ignored, including the profile reply that this method itself
     * asks for.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, extraData: Bundle?) {
        if (response is SafetyButtonAccountStatusListResponse) {
            showViewState(response)
            // The profile (cached as it comes) holds the emergency contacts and the PIN; only the
            // card on screen asks for it.
            if (response.hasActiveAccount() && view != null) presenterScope.launch { client?.doGetSafetyButtonProfileResponse() }
            // The metric event ends once per status reply, even when no view is attached. A
            // missing extraData becomes an empty Bundle.
            view?.reportNoonlightMetricEventEnded(extraData ?: Bundle())
        }
    }

    private fun showViewState(accountStatus: SafetyButtonAccountStatusListResponse?) {
        // Without a view nothing is drawn, and currentViewState and ongoingCheckIn keep their
        // earlier values.
        val view = view ?: return
        val context = mAlarmApplication.context
        currentViewState = viewStateProvider.getViewState(accountStatus)
        // Only the first status item counts, the same one the state provider reads.
        ongoingCheckIn = accountStatus?.items?.firstOrNull()?.ongoingCheckIn ?: OngoingCheckInModel()
        viewController.updateCardView(view, currentViewState, ongoingCheckIn.responseDueBy)
        // All four permission flags are read fresh on each call, so a permission granted since the
        // last draw shows up at the next status or refresh.
        viewController.updatePermissionErrorView(
            PermissionErrorViewParams(
                view = view,
                currentViewState = currentViewState,
                hasLocationAccess = appCheckerUtil.isLocationAvailable(context),
                hasNotificationSettingEnabled = NotificationPermissionHelper.areNotificationsEnabled(context),
                arePushNotificationsRequired = pushNotificationsChecker.arePushNotificationsRequired(),
                hasActivityAccess = ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) ==
                    PackageManager.PERMISSION_GRANTED
            )
        )
    }

    /**
     * Both click handlers do nothing without a view. They pass on the state and check-in stored by
     * the last showViewState, not a newly computed one.
     */
    override fun onCardRootClicked() {
        view?.let { viewController.onCardRootClicked(it, currentViewState, ongoingCheckIn) }
    }

    override fun onCardHeaderClicked() {
        view?.let { viewController.onCardHeaderClicked(it, currentViewState, false, ongoingCheckIn) }
    }

    /**
     * Location errors ask for the phone's location; the missing activity access is granted on the
     * location settings screen; notifications are asked for (or, once refused, the system's
     * settings offered), and a phone not yet subscribed to push goes to the notification settings.
     */
    override fun onPermissionErrorClicked(model: PermissionErrorViewModel) {
        // Nothing happens when the view is gone.
        val view = view ?: return
        when (model) {
            PermissionErrorViewModel.LocationErrorActiveState,
            PermissionErrorViewModel.LocationErrorActiveSession,
            PermissionErrorViewModel.LocationServicesLocationAccessErrorState -> view.checkLocationSettings()
            PermissionErrorViewModel.LocationServicesActivityAccessErrorState ->
                view.goToNextFragment(NoonlightCardFragmentDestination.LOCATION_SERVICES)
            PermissionErrorViewModel.NotificationsErrorActiveState,
            PermissionErrorViewModel.NotificationsErrorActiveSession -> when {
                // When notifications are already allowed, the error cannot come from the
                // permission, so the card's notifications screen is opened instead.
                NotificationPermissionHelper.areNotificationsEnabled(mAlarmApplication.context) ->
                    view.goToNextFragment(NoonlightCardFragmentDestination.NOTIFICATIONS)
                // A true rationale means the user has already refused once, so the system dialog
                // is shown instead of asking again.
                view.shouldShowRequestNotificationPermissionRationale() -> view.showSystemNotificationsDisabledDialog()
                else -> view.requestNotificationPermission()
            }
        }
    }

    /**
     * Only the two codes are forwarded; the view controller decides what a finished dialog means.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int) {
        view?.let { viewController.onDialogFinished(it, requestCode, resultCode) }
    }

    /**
     * Allowing redraws the whole card so the notifications error can clear. Denying shows the same
     * system dialog as a refused rationale.
     */
    override fun notificationPermissionDialogAllowClicked() {
        view?.refreshDashboardCard()
    }

    override fun notificationPermissionDialogDenyClicked() {
        view?.showSystemNotificationsDisabledDialog()
    }
}
