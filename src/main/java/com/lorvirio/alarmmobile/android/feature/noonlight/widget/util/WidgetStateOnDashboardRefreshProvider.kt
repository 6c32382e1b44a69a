/*
 * Works out which state the widget should show, using login status, permissions, the cached
 * account status response, location and setup-flow checks. getWidgetState tests conditions in a
 * fixed priority order and returns the first that matches, falling back to SAFETY_BUTTON_READY.
 * The permissions checker and app checker are taken from the injector once, at construction. The
 * application, setup flow controller, preference adapter and access manager are fetched anew on
 * each call.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.SafetyButtonCountrySupportChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

/**
 * The injector defaults to a new instance, and another can be passed in. The two fields below read
 * from it only at construction.
 */
class WidgetStateOnDashboardRefreshProvider(
        private val injectorUtils: SafetyButtonWidgetInjectorUtils = SafetyButtonWidgetInjectorUtils()
) {

    private val noonlightPermissionsChecker: NoonlightPermissionsChecker = injectorUtils.provideNoonlightPermissionsChecker()

    private val appCheckerUtil: NoonlightAppCheckerUtil = injectorUtils.provideNoonlightAppCheckerUtil()

    fun getWidgetState(context: Context): SafetyButtonWidgetStateEnum {
        val app = injectorUtils.provideAlarmApplication(context)
        val accountStatus = app.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
        // A missing cached response makes hasActiveAccount false. The widget then cannot get past
        // the account branches below.
        val hasActiveAccount = accountStatus?.hasActiveAccount() ?: false

        // Branch order sets the priority. For example, take a logged-in user with sufficient
        // permissions and no active account. If the response reports hasAvailableSubscriptions
        // false, the result is MANAGE_SUBSCRIPTION. If the response is null, the comparison with
        // false fails and SETUP_NOT_COMPLETED is returned.
        return when {
            !app.isUserLoggedIn() -> SafetyButtonWidgetStateEnum.USER_LOGGED_OUT
            hasNoNoonlightPermissions() -> SafetyButtonWidgetStateEnum.NO_SERVICE_PLAN
            !hasActiveAccount && shouldShowManageSubscription(accountStatus) -> SafetyButtonWidgetStateEnum.MANAGE_SUBSCRIPTION
            !hasActiveAccount -> SafetyButtonWidgetStateEnum.SETUP_NOT_COMPLETED
            !appCheckerUtil.isLocationAvailable(context) || shouldShowLocationServices(app) -> SafetyButtonWidgetStateEnum.LOCATION_NOT_AVAILABLE
            hasNotSupportedCountryCode(app) -> SafetyButtonWidgetStateEnum.NOT_IN_SUPPORTED_COUNTRY
            shouldShowUseThisDevice(app) -> SafetyButtonWidgetStateEnum.USE_THIS_DEVICE
            // This point is reached only with an active account, so accountStatus is non-null. If
            // both the pending and active alarm flags are set, PENDING_ALARM wins.
            accountStatus?.hasPendingAlarm() == true -> SafetyButtonWidgetStateEnum.PENDING_ALARM
            accountStatus?.hasActiveAlarm() == true -> SafetyButtonWidgetStateEnum.HELP_IS_ON_THE_WAY
            else -> SafetyButtonWidgetStateEnum.SAFETY_BUTTON_READY
        }
    }

    /**
     * A null app gives false. Otherwise a setup flow state controller built for the app decides.
     */
    private fun shouldShowLocationServices(app: AlarmApplication?): Boolean {
        return app?.run {
            injectorUtils.provideSetupFlowStateController(app).shouldShowLocationServices()
        } ?: false
    }

    private fun shouldShowUseThisDevice(app: AlarmApplication?): Boolean {
        return app?.run {
            injectorUtils.provideSetupFlowStateController(app).shouldShowUseThisDevice()
        } ?: false
    }

    private fun hasNotSupportedCountryCode(app: AlarmApplication): Boolean {
        // The stored country code comes from the preference adapter, and the checker's result is
        // negated, so true means unsupported.
        val unsupportedCountry = !SafetyButtonCountrySupportChecker().isCountryCodeSupported(app, injectorUtils.provideSafetyButtonPreferenceAdapter(app).countryCode)
        return unsupportedCountry
    }

    private fun hasNoNoonlightPermissions() = !injectorUtils.provideMultiSystemAccessManager().hasSufficientPermissions(noonlightPermissionsChecker)

    /**
     * True only when permissions suffice and the response reports no available subscriptions. With
     * a null response the comparison is null == false, which gives false.
     */
    private fun shouldShowManageSubscription(accountsResponse: SafetyButtonAccountStatusListResponse?): Boolean {
        return injectorUtils.provideMultiSystemAccessManager().hasSufficientPermissions(noonlightPermissionsChecker) && accountsResponse?.hasAvailableSubscriptions() == false
    }
}
