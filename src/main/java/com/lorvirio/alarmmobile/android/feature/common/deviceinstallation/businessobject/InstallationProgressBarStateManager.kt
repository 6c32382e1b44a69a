package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject

/**
 * Tracks how far a guided installation has come, for its progress bar.
 */
interface InstallationProgressBarStateManager {
    val totalScreens: Int
    val currentScreen: Int

    fun initializeInstallationScreenConstraints(numInstallationStates: Int)

    /**
     * @param movedForward whether the user went on (true) or back (false)
     * @param screensSkipped screens passed over on the way
     */
    fun movedToNewScreen(movedForward: Boolean, screensSkipped: Int)
}
