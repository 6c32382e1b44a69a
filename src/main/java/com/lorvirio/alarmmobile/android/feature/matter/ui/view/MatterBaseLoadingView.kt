package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

/**
 * A wizard step that waits: a title and a description under a spinner.
 */
interface MatterBaseLoadingView : BaseInstallationViewV2, MatterCommissioningWizardNavigatorWrapper {
    fun setTitleText(resourceId: Int)

    fun setDescriptionText(resourceId: Int)
}
