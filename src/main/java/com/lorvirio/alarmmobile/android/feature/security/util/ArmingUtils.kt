package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.feature.security.analytics.SecurityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

/**
 * The state an arming command leads to, and its analytics event.
 */
object ArmingUtils {

    /**
     * Arming stay with the night arming option arms night; any other state stays as it is.
     */
    @JvmStatic
    fun getDesiredStateForStateAndOptions(desiredArmingState: ArmingStateEnum, selectedOptions: Set<ArmingOptionEnum>): ArmingStateEnum =
        if (desiredArmingState == ArmingStateEnum.ARM_STAY && selectedOptions.contains(ArmingOptionEnum.NIGHT_ARMING)) {
            ArmingStateEnum.ARM_NIGHT
        } else {
            desiredArmingState
        }

    /**
     * The app has no analytics service here, so the event goes to the log.
     */
    @JvmStatic
    fun logSendArmingCommandAnalytics(armingState: ArmingStateEnum, selectedOptions: Set<ArmingOptionEnum>, location: String?) {
        BaseLogger.i("Analytics: ${SecurityAnalyticsFeature.featureName} $armingState ${selectedOptions.joinToString()} at $location")
    }
}
