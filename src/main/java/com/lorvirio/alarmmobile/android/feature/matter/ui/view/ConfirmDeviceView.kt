package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

/**
 * Shows the looked-up device (its picture and product name) for the user to confirm.
 */
interface ConfirmDeviceView : BaseInstallationViewV2, MatterCommissioningWizardNavigatorWrapper {
    fun loadImage(deviceImageUrl: String)

    fun setProductName(productName: String)
}
