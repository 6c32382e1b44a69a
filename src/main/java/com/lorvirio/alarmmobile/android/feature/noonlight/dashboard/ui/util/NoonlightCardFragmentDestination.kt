/*
 * Lists the screens the card can send the user to and turns each one into a new AlarmFragment when
 * asked. getFragmentInstance always builds a fresh fragment. Six destinations use no-argument
 * constructors. Only ARE_YOU_SAFE passes the ongoing check-in model on, through a factory method.
 * Callers must still supply a check-in model for every destination.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.HelpIsOnTheWayFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NotInSupportedCountryErrorFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.NoonlightSubscriptionFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.fragment.DeviceNotificationsMvvmFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInAreYouSafeFragment
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Navigation destinations to which the user can be sent from the Noonlight card
 */
enum class NoonlightCardFragmentDestination {
    SAFETY_BUTTON,
    HELP_IS_ON_THE_WAY,
    NOT_IN_SUPPORTED_COUNTRY,
    SUBSCRIPTIONS,
    LOCATION_SERVICES,
    NOTIFICATIONS,
    ARE_YOU_SAFE;

    /**
     * Returns the fragment instance to be used for the specified destination
     *
     * @param ongoingCheckIn [OngoingCheckInModel]. Only used for [CheckInAreYouSafeFragment]
     */
    fun getFragmentInstance(ongoingCheckIn: OngoingCheckInModel): AlarmFragment {
        // The when has no else branch, so adding a constant without a matching branch stops the
        // code from compiling.
        return when (this) {
            SAFETY_BUTTON -> NoonlightButtonFragment()
            HELP_IS_ON_THE_WAY -> HelpIsOnTheWayFragment()
            NOT_IN_SUPPORTED_COUNTRY -> NotInSupportedCountryErrorFragment()
            SUBSCRIPTIONS -> NoonlightSubscriptionFragment()
            LOCATION_SERVICES -> LocationFragment()
            NOTIFICATIONS -> DeviceNotificationsMvvmFragment()
            // For example, ARE_YOU_SAFE.getFragmentInstance(checkIn) returns
            // CheckInAreYouSafeFragment.newInstance(checkIn), while every other branch ignores
            // checkIn.
            ARE_YOU_SAFE -> CheckInAreYouSafeFragment.newInstance(ongoingCheckIn)
        }
    }
}
