/*
 * Hands the widget code new instances of the checkers, controllers and adapters it needs, made
 * fresh on every call with no caching. The ones built on AlarmApplication take it as an argument,
 * so callers first get it from provideAlarmApplication. The open class and the open
 * provideMultiSystemAccessManager let a subclass swap the access manager.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightSetupFlowStateController
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * What the safety button widget works with; the widget runs outside any screen, so it reaches the
 * app through its context.
 */
open class SafetyButtonWidgetInjectorUtils {
    fun provideNoonlightPermissionsChecker() = NoonlightPermissionsChecker()

    fun provideNoonlightAppCheckerUtil() = NoonlightAppCheckerUtil()

    /**
     * Throws ClassCastException if the application context is not an AlarmApplication.
     */
    fun provideAlarmApplication(context: Context) = context.applicationContext as AlarmApplication

    /**
     * Each call builds a new controller, so two calls do not share state.
     */
    fun provideSetupFlowStateController(application: AlarmApplication) = NoonlightSetupFlowStateController(application)

    fun provideSafetyButtonPreferenceAdapter(application: AlarmApplication) = SafetyButtonPreferenceAdapter(application)

    open fun provideMultiSystemAccessManager(): IMultiSystemAccessManager = MultiSystemAccessManager()
}
