/*
 * Turns the card's current ViewState into calls on the card view: which layout to show, which
 * permission error to apply, and where header taps, root taps and dialog results lead. The class
 * holds no state; each public method receives the view and state from its caller and dispatches
 * with a when on ViewState. updatePermissionErrorView first picks one of three handlers from the
 * permission flags, and that handler then picks the action by state. updateCardView and
 * onCardHeaderClicked name all thirteen constants with no else branch, while the other dispatches
 * drop unlisted states through an empty else.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel.LocationErrorActiveSession
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel.LocationErrorActiveState
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel.LocationServicesActivityAccessErrorState
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel.LocationServicesLocationAccessErrorState
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel.NotificationsErrorActiveSession
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel.NotificationsErrorActiveState
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewParams
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.SafetyButtonCardCheckInStatus
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardFragmentDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardLocationStateUpdateActions
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardSettingsDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel

class NoonlightCardViewController {
    /**
     * Picks the layout for the state. checkInResponseDueBy is used only for ACTIVE_CHECK_IN and is
     * passed through unchanged; every other state ignores it. Both check-in states reuse the
     * active layout with a status, and PENDING_ALARM_REFRESH reuses the pending layout with
     * isPending set to true.
     */
    fun updateCardView(view: NoonlightCardView, currentViewState: ViewState, checkInResponseDueBy: String) {
        when(currentViewState) {
            ViewState.MANAGE_SUBSCRIPTION -> view.showManageSubscriptionView()
            ViewState.GET_STARTED, ViewState.GET_STARTED_ADMIN -> view.showGetStartedView()
            ViewState.ACTIVE_ACCOUNT -> view.showActiveStateView()
            ViewState.ACTIVE_SESSION -> view.showActiveSessionView()
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> view.showNotInSupportedCountryErrorStateView()
            ViewState.USE_THIS_DEVICE -> view.showUseThisDeviceView()
            ViewState.PENDING_ALARM -> view.showPendingNoonlightAlarmView()
            ViewState.PENDING_ALARM_REFRESH -> view.showPendingNoonlightAlarmView(isPending = true)
            ViewState.LOCATION_SERVICES -> view.showLocationServicesErrorView()
            ViewState.CHECK_IN_SNOOZED -> view.showActiveStateView(SafetyButtonCardCheckInStatus.CHECK_IN_SNOOZED)
            ViewState.CHECK_IN_TODAY -> view.showActiveStateView(SafetyButtonCardCheckInStatus.CHECK_IN_TODAY)
            ViewState.ACTIVE_CHECK_IN -> view.showActiveCheckInView(checkInResponseDueBy)
        }
    }

    /**
     * Chooses one handler from the permission flags, in priority order. The active handler needs
     * everything fine: location access, the notification setting on, and push not required.
     * Missing location wins over any notification problem, so location false with notifications
     * off reaches only the location handler. The last branch is left for location granted but
     * notifications off or push required; for example, location true, setting true and push
     * required true ends there with hasNotificationSettingEnabled true.
     */
    fun updatePermissionErrorView(permissionErrorViewParams: PermissionErrorViewParams) {
        val actions: NoonlightCardLocationStateUpdateActions = permissionErrorViewParams.view.cardLocationStateUpdateActions
      
        if (permissionErrorViewParams.hasLocationAccess && permissionErrorViewParams.hasNotificationSettingEnabled && !permissionErrorViewParams.arePushNotificationsRequired) {
            handleActiveViewStates(actions, permissionErrorViewParams.currentViewState, permissionErrorViewParams.hasActivityAccess)
        } else if (!permissionErrorViewParams.hasLocationAccess) {
            handleLocationErrorViewStates(actions, permissionErrorViewParams.currentViewState)
        } else {
            handleNotificationErrorViewStates(actions, permissionErrorViewParams.currentViewState, permissionErrorViewParams.hasNotificationSettingEnabled)
        }
    }

    /**
     * All permissions are granted here; states with no entry, such as GET_STARTED or
     * PENDING_ALARM, get no update. LOCATION_SERVICES still depends on activity access, which is
     * checked separately.
     */
    private fun handleActiveViewStates(actions: NoonlightCardLocationStateUpdateActions, state: ViewState, hasActivityAccess: Boolean) {
        when (state) {
            ViewState.ACTIVE_ACCOUNT -> actions.updateActiveStateViewForLocation()
            ViewState.ACTIVE_SESSION -> actions.updateActiveSessionViewForLocation()
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> actions.updateNotUSStateViewForLocation()
            ViewState.LOCATION_SERVICES -> updatePermissionsErrorViewForLocationServicesState(actions, hasActivityAccess)
            ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY -> actions.updateActiveStateViewForLocation()
            ViewState.ACTIVE_CHECK_IN -> actions.updateActiveCheckInViewForLocation()
            else -> {}
        }
    }

    /**
     * Location access is missing. Account, unsupported-country and both check-in states share
     * LocationErrorActiveState, while session and active check-in use LocationErrorActiveSession.
     */
    private fun handleLocationErrorViewStates(actions: NoonlightCardLocationStateUpdateActions, state: ViewState) {
        when (state) {
            ViewState.ACTIVE_ACCOUNT -> actions.updateActiveStateViewForNoLocation(LocationErrorActiveState)
            ViewState.ACTIVE_SESSION -> actions.updateActiveSessionViewForNoLocation(LocationErrorActiveSession)
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> actions.updateNotUSStateViewForNoLocation(LocationErrorActiveState)
            ViewState.LOCATION_SERVICES -> actions.updateLocationServicesStateErrorView(LocationServicesLocationAccessErrorState)
            ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY -> actions.updateActiveStateViewForNoLocation(LocationErrorActiveState)
            ViewState.ACTIVE_CHECK_IN -> actions.updateActiveCheckInViewForNoLocation(LocationErrorActiveSession)
            else -> {}
        }
    }

    /**
     * Reached only with location granted, so the flag passed on is true only when push
     * notifications are required; false means the notification setting itself is off. The same
     * ForNoLocation actions as in the location branch are called, differing only in the error
     * model and the extra flag.
     */
    private fun handleNotificationErrorViewStates(actions: NoonlightCardLocationStateUpdateActions, state: ViewState, hasNotificationSettingEnabled: Boolean) {
        when (state) {
            ViewState.ACTIVE_ACCOUNT -> actions.updateActiveStateViewForNoLocation(NotificationsErrorActiveState, hasNotificationSettingEnabled)
            ViewState.ACTIVE_SESSION -> actions.updateActiveSessionViewForNoLocation(NotificationsErrorActiveSession, hasNotificationSettingEnabled)
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> actions.updateNotUSStateViewForNoLocation(NotificationsErrorActiveState, hasNotificationSettingEnabled)
            ViewState.LOCATION_SERVICES -> actions.updateLocationServicesStateErrorView(NotificationsErrorActiveState, hasNotificationSettingEnabled)
            ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY -> actions.updateActiveStateViewForNoLocation(NotificationsErrorActiveState, hasNotificationSettingEnabled)
            ViewState.ACTIVE_CHECK_IN -> actions.updateActiveCheckInViewForNoLocation(NotificationsErrorActiveSession, hasNotificationSettingEnabled)
            else -> {}
        }
    }

    /**
     * Routes a header tap. GET_STARTED and USE_THIS_DEVICE launch the setup activity, forwarding
     * finishOnLaunch, and GET_STARTED_ADMIN goes to subscriptions like MANAGE_SUBSCRIPTION.
     * ongoingCheckIn is used only for ACTIVE_CHECK_IN.
     */
    fun onCardHeaderClicked(view: NoonlightCardView, currentViewState: ViewState, finishOnLaunch: Boolean, ongoingCheckIn: OngoingCheckInModel) {
        when(currentViewState) {
            ViewState.MANAGE_SUBSCRIPTION -> view.goToNextFragment(NoonlightCardFragmentDestination.SUBSCRIPTIONS)
            ViewState.GET_STARTED, ViewState.USE_THIS_DEVICE -> view.goToActivity(NoonlightCardSettingsDestination.SETUP_ACTIVITY, finishOnLaunch)
            ViewState.GET_STARTED_ADMIN -> view.goToNextFragment(NoonlightCardFragmentDestination.SUBSCRIPTIONS)
            ViewState.ACTIVE_ACCOUNT, ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY -> view.goToNextFragment(NoonlightCardFragmentDestination.SAFETY_BUTTON)
            ViewState.ACTIVE_SESSION -> view.goToNextFragment(NoonlightCardFragmentDestination.HELP_IS_ON_THE_WAY)
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> view.goToNextFragment(NoonlightCardFragmentDestination.NOT_IN_SUPPORTED_COUNTRY)
            // Taps on a pending alarm do nothing.
            ViewState.PENDING_ALARM, ViewState.PENDING_ALARM_REFRESH -> {}
            ViewState.LOCATION_SERVICES -> view.goToNextFragment(NoonlightCardFragmentDestination.LOCATION_SERVICES)
            ViewState.ACTIVE_CHECK_IN -> view.goToNextFragment(NoonlightCardFragmentDestination.ARE_YOU_SAFE, ongoingCheckIn)
        }
    }

    /**
     * Root taps navigate like header taps for the active, session, unsupported-country,
     * location-services and check-in states; setup, subscription and pending states fall to the
     * empty else, so only the header opens those destinations.
     */
    fun onCardRootClicked(view: NoonlightCardView, currentViewState: ViewState, ongoingCheckIn: OngoingCheckInModel) {
        when (currentViewState){
            ViewState.ACTIVE_ACCOUNT -> view.goToNextFragment(NoonlightCardFragmentDestination.SAFETY_BUTTON)
            ViewState.ACTIVE_SESSION -> view.goToNextFragment(NoonlightCardFragmentDestination.HELP_IS_ON_THE_WAY)
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> view.goToNextFragment(NoonlightCardFragmentDestination.NOT_IN_SUPPORTED_COUNTRY)
            ViewState.LOCATION_SERVICES -> view.goToNextFragment(NoonlightCardFragmentDestination.LOCATION_SERVICES)
            ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY -> view.goToNextFragment(NoonlightCardFragmentDestination.SAFETY_BUTTON)
            ViewState.ACTIVE_CHECK_IN -> view.goToNextFragment(NoonlightCardFragmentDestination.ARE_YOU_SAFE, ongoingCheckIn)
            else -> {}
        }
    }

    /**
     * Only the exact pair requestCode 2 and resultCode 1 opens notification settings; any other
     * pair, such as 2 with 0, is ignored.
     */
    fun onDialogFinished(view: NoonlightCardView, requestCode: Int, resultCode: Int) {
        if (requestCode == 2
            && resultCode == 1) {
            view.goToActivity(NoonlightCardSettingsDestination.NOTIFICATION_SETTINGS)
        }
    }

    /**
     * Called only from the all-permissions-granted path. With activity access the plain
     * location-services state view update is called; without it the activity-access error model is
     * applied instead.
     */
    private fun updatePermissionsErrorViewForLocationServicesState(actions: NoonlightCardLocationStateUpdateActions, hasActivityAccess: Boolean) {
        if (hasActivityAccess) {
            actions.updateLocationServicesStateView()
        } else {
            actions.updateLocationServicesStateErrorView(LocationServicesActivityAccessErrorState)
        }
    }
}
