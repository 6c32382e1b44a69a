/*
 * Decides whether the user must still be asked to enable push notifications; both collaborators
 * default to the check-in toggle and a new app checker, and either can be passed in instead.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.debug.SafetyButtonCheckInToggle
import com.lorvirio.alarmmobile.common.debug.DebugBoolean

class SafetyButtonPushNotificationsChecker(
    private val checkInFeatureToggle: DebugBoolean = SafetyButtonCheckInToggle,
    private val appCheckerUtil: NoonlightAppCheckerUtil = NoonlightAppCheckerUtil()
) {

    /**
     * The && chain short-circuits, so with the toggle off the app checker is never queried.
     */
    fun arePushNotificationsRequired(): Boolean {
        return checkInFeatureToggle.value &&
            appCheckerUtil.hasDeviceReceivedNotificationSettings() &&
            !appCheckerUtil.isDeviceSubscribedToNotifications()
    }
}
