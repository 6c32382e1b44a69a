package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.feature.mockgps.debug.MockFenceCrossingEnabled

/**
 * App-wide switches. The developer switches (mock data, auto progress, sample-app links) and the
 * numbered feature switches of [isFeatureEnabled] are off in this build; mock fence crossing follows
 * its debug toggle; the product features the other switches name are on.
 */
object Utils {
    @JvmStatic
    fun isFeatureEnabled(featureId: Int): Boolean = false

    @JvmStatic
    fun isAlarmModeEnabled(): Boolean = true

    @JvmStatic
    fun isAlarmModeDeviceLocationEnabled(): Boolean = true

    @JvmStatic
    fun isFogShieldEnabled(): Boolean = true

    @JvmStatic
    fun isNewCarsUiEnabled(): Boolean = true

    @JvmStatic
    fun isSmartArmingUIEnabled(): Boolean = true

    @JvmStatic
    fun shouldShowLoginWithSsoOption(): Boolean = true

    @JvmStatic
    fun isMockFenceCrossingEnabled(): Boolean = MockFenceCrossingEnabled.value

    @JvmStatic
    fun isMatterCommissioningAutoProgressEnabled(): Boolean = false

    @JvmStatic
    fun isSdkSampleAppLinkButtonEnabled(): Boolean = false

    @JvmStatic
    fun shouldUseMockDataEscalatedEvents(): Boolean = false

    /**
     * The "ui-preferences" value a web page reads to pick its colour scheme.
     */
    @JvmStatic
    fun getUIPreferencesQueryParam(isDarkModeEnabled: Boolean): String =
        if (isDarkModeEnabled) "theme=dark" else "theme=light"
}
