/*
 * An error-screen Cancel button. It asks the wizard's navigator for the exit confirmation instead
 * of leaving directly.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigatorWrapper

/**
 * Leaves the wizard, after the exit confirmation.
 */
class CancelErrorButtonModel(private val view: MatterCommissioningWizardNavigatorWrapper) :
    DeviceCommissioningErrorButtonModel(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel) {
    override fun onClick() {
        // With no navigator attached, the click does nothing.
        view.navigator?.showExitConfirmationDialog()
    }
}
