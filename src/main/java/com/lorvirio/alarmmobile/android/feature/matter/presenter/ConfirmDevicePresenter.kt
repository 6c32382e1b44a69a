/*
 * Declares the confirm step's presenter, which adds three inputs to the base installation
 * presenter: confirm, try again and back.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface ConfirmDevicePresenter : BaseInstallationPresenterV2 {
    fun onConfirmClicked()

    fun onTryAgainClicked()

    fun onBackPressed()
}
