/*
 * Decides the card state from one account status reply and from the phone's checks. It reads the
 * manager permission, the check-in toggle, location services, the stored country code and the
 * device's set-up. Only the first status item's check-in flags are read.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.SafetyButtonCountrySupportChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * Picks the Noonlight card's state from the account's safety button status and what this phone
 * allows. The first matching case wins: set-up states before the phone's checks, an alarm before
 * a check-in.
 */
class NoonlightCardViewStateProvider(private val application: AlarmApplication) {

    /**
     * Each collaborator below is created again on every getViewState call, so the phone's checks
     * are read fresh each time.
     */
    private val injectorUtils = NoonlightCardInjectorUtils()

    fun getViewState(accountStatus: SafetyButtonAccountStatusListResponse?): ViewState {
        // Built on each call. It reads location services and the cached status's device at that
        // moment.
        val setupFlowStateController = injectorUtils.provideNoonlightSetupFlowStateController(application)
        val status = accountStatus?.items?.firstOrNull()
        val checkInsEnabled = injectorUtils.provideCheckInFeatureToggle().value
        // A manager holds write permission for the safety button.
        val isManager = MultiSystemAccessManager().hasSufficientPermissions(injectorUtils.provideNoonlightManagerPermissionChecker())
        return when {
            // A null status counts as having no active account. For example, a manager with no
            // status at all gets MANAGE_SUBSCRIPTION, because the subscription check is not true
            // either.
            accountStatus?.hasActiveAccount() != true && isManager && accountStatus?.hasAvailableSubscriptions() != true -> ViewState.MANAGE_SUBSCRIPTION
            accountStatus?.hasActiveAccount() != true && isManager -> ViewState.GET_STARTED_ADMIN
            accountStatus?.hasActiveAccount() != true -> ViewState.GET_STARTED
            // From here on, the account is active.
            setupFlowStateController.shouldShowLocationServices() -> ViewState.LOCATION_SERVICES
            // An unsupported country, including a country code not yet stored, beats the device
            // and alarm states.
            !SafetyButtonCountrySupportChecker().isCountryCodeSupported(
                application, injectorUtils.provideSafetyButtonPreferencesAdapter(application).countryCode
            ) -> ViewState.NOT_IN_SUPPORTED_COUNTRY
            setupFlowStateController.shouldShowUseThisDevice() -> ViewState.USE_THIS_DEVICE
            // A pending alarm wins over an active one, and both win over any check-in.
            accountStatus?.hasPendingAlarm() == true -> ViewState.PENDING_ALARM
            accountStatus?.hasActiveAlarm() == true -> ViewState.ACTIVE_SESSION
            // With the check-in toggle off, every check-in case falls through to ACTIVE_ACCOUNT.
            checkInsEnabled && status?.hasActiveCheckIn == true -> ViewState.ACTIVE_CHECK_IN
            checkInsEnabled && status?.hasCheckInSnoozed == true -> ViewState.CHECK_IN_SNOOZED
            checkInsEnabled && status?.hasCheckInToday == true -> ViewState.CHECK_IN_TODAY
            else -> ViewState.ACTIVE_ACCOUNT
        }
    }
}
