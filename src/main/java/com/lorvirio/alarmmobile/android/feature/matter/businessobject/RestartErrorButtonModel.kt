/*
 * An error-screen button labelled Restart. A click asks the navigator to start the wizard over.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigatorWrapper

/**
 * Cancels the session and starts the wizard over.
 */
class RestartErrorButtonModel(private val view: MatterCommissioningWizardNavigatorWrapper) :
    DeviceCommissioningErrorButtonModel(R.string.matter_restart) {
    override fun onClick() {
        // With no navigator attached, the click does nothing.
        view.navigator?.restartWizard()
    }
}
