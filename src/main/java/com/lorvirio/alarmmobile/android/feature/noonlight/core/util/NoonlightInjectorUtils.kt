/*
 * Factory functions that hand the feature its collaborators. Most build a new instance on every
 * call, so callers wanting one shared object must keep what they receive.
 * provideSafetyButtonDeviceLocationManager goes through getInstance, and
 * provideCheckInFeatureToggle returns the SafetyButtonCheckInToggle object itself. The class is
 * open, but its functions are final, so a subclass cannot change what any of them returns.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.SafetyButtonSessionController
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightSetupFlowStateController
import com.lorvirio.alarmmobile.android.feature.noonlight.debug.SafetyButtonCheckInToggle
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.util.LocationSharingErrorMessageProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.debug.DebugBoolean
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util.SafetyButtonAlarmHelper
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonDeviceLocationManager
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter

open class NoonlightInjectorUtils {

    /**
     * Each call builds a separate controller from the application.
     */
    fun provideNoonlightSetupFlowStateController(application: AlarmApplication) =
        NoonlightSetupFlowStateController(application)

    fun provideNoonlightAppCheckerUtil(): NoonlightAppCheckerUtil = NoonlightAppCheckerUtil()

    /**
     * Only the application's context is passed on, not the application itself.
     */
    fun provideNoonlightLocationManager(application: AlarmApplication): SafetyButtonLocationManager {
        return SafetyButtonLocationManager(application.context)
    }

    fun provideLocationSharingErrorMessageProvider(): LocationSharingErrorMessageProvider {
        return LocationSharingErrorMessageProvider()
    }

    fun provideNoonlightAlarmHelper(): SafetyButtonAlarmHelper {
        return SafetyButtonAlarmHelper()
    }

    fun provideSafetyButtonSessionController(
        application: AlarmApplication,
    ): SafetyButtonSessionController {
        return SafetyButtonSessionController(application)
    }

    fun provideSafetyButtonPreferenceAdapter(
        application: AlarmApplication,
    ): SafetyButtonPreferenceAdapter {
        return SafetyButtonPreferenceAdapter(application)
    }

    fun provideSafetyButtonDeviceLocationManager(
        application: AlarmApplication
    ): SafetyButtonDeviceLocationManager {
        // getInstance is used instead of a constructor, so that class decides whether calls share
        // one instance.
        return SafetyButtonDeviceLocationManager.getInstance(application)
    }

    /**
     * Returns the same object on every call; it is also the default toggle inside
     * SafetyButtonPushNotificationsChecker.
     */
    fun provideCheckInFeatureToggle(): DebugBoolean = SafetyButtonCheckInToggle

    /**
     * Uses the checker's default arguments, so it gets its own new NoonlightAppCheckerUtil rather
     * than one from provideNoonlightAppCheckerUtil.
     */
    fun provideSafetyButtonPushNotificationsChecker(): SafetyButtonPushNotificationsChecker {
        return SafetyButtonPushNotificationsChecker()
    }
}
