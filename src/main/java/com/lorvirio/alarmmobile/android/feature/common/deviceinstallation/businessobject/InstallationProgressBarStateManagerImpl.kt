/*
 * Keeps one shared progress position for guided installations:
 * initializeInstallationScreenConstraints resets it, and movedToNewScreen moves it within the
 * screen count.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject

class InstallationProgressBarStateManagerImpl private constructor() : InstallationProgressBarStateManager {
    override var totalScreens: Int = 0
        private set
    override var currentScreen: Int = 0
        private set

    override fun initializeInstallationScreenConstraints(numInstallationStates: Int) {
        totalScreens = numInstallationStates
        currentScreen = 0
    }

    override fun movedToNewScreen(movedForward: Boolean, screensSkipped: Int) {
        val step = 1 + screensSkipped
        // Each move covers the screen reached plus those skipped, and the result is clamped to
        // 0..totalScreens. For example, at screen 3 of 5, moving forward with 2 skipped gives 6,
        // which is kept at 5.
        currentScreen = (if (movedForward) currentScreen + step else currentScreen - step).coerceIn(0, totalScreens)
    }

    companion object {
        /**
         * The instance is built lazily on the first getInstance call and shared afterwards, so
         * every caller sees the same counters.
         */
        private val instance by lazy { InstallationProgressBarStateManagerImpl() }

        @JvmStatic
        fun getInstance(): InstallationProgressBarStateManager = instance
    }
}
