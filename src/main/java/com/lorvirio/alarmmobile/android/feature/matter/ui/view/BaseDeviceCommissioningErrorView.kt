package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel

/**
 * A wizard error screen: title, message and the buttons that lead on from it.
 */
interface BaseDeviceCommissioningErrorView : BaseInstallationViewV2, MatterCommissioningWizardNavigatorWrapper {
    fun setTitle(titleResId: Int)

    fun setErrorMessage(messageResId: Int)

    fun setErrorButtons(buttons: List<DeviceCommissioningErrorButtonModel>)
}
