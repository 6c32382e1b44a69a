package com.lorvirio.alarmmobile.android.feature.matter.ui.view

/**
 * A wizard step's view: it hands its presenter the wizard's navigator, null while it has none.
 */
interface MatterCommissioningWizardNavigatorWrapper {
    val navigator: MatterCommissioningWizardNavigator?
}
