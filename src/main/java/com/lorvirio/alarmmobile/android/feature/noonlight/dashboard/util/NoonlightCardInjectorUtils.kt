/*
 * Builds the card's collaborators on top of the shared injector base. Each provide method
 * constructs a new object on every call and keeps no reference to it, so a caller that needs one
 * shared instance must hold on to what it gets. Methods that take the application or a listener
 * pass them straight to the constructor unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightInjectorUtils
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.permissions.NoonlightManagerPermissionChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeProvider
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeResultListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class NoonlightCardInjectorUtils: NoonlightInjectorUtils() {
    fun provideNoonlightManagerPermissionChecker(): NoonlightManagerPermissionChecker =
        NoonlightManagerPermissionChecker()

    /**
     * The listener is handed to the new provider as given, so a second call with another listener
     * yields a separate provider.
     */
    fun provideCountryCodeProvider(application: AlarmApplication, countryCodeResultListener: CountryCodeResultListener): CountryCodeProvider =
        CountryCodeProvider(application, countryCodeResultListener)

    fun provideSafetyButtonPreferencesAdapter(application: AlarmApplication): SafetyButtonPreferenceAdapter =
        SafetyButtonPreferenceAdapter(application)


    fun provideSafetyButtonWidgetUpdateIntentDelegate(): SafetyButtonWidgetUpdateIntentDelegate
        = SafetyButtonWidgetUpdateIntentDelegate()

    fun provideUiThreadHandler(): UiThreadHandler
        = UiThreadHandler()
    /**
     * The controller has no fields, so separate instances behave identically.
     */
    fun provideCardViewController(): NoonlightCardViewController
        = NoonlightCardViewController()
    fun provideCardViewStateProvider(application: AlarmApplication): NoonlightCardViewStateProvider
            = NoonlightCardViewStateProvider(application)

}
