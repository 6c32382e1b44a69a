/*
 * Declares the success screen's actions: three button clicks and a back press, on top of the base
 * installation presenter.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface CommissioningSuccessPresenter : BaseInstallationPresenterV2 {
    fun onAddAnotherMatterDeviceButtonClicked()
    fun onAddAnotherDeviceButtonClicked()
    fun onDoneButtonClicked()
    fun onBackPressed()
}
