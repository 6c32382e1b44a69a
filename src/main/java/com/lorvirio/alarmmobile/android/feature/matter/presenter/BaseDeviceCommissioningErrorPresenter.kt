/*
 * Declares the error screen's presenter, which adds only a back-press handler to the base
 * installation presenter.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface BaseDeviceCommissioningErrorPresenter : BaseInstallationPresenterV2 {
    fun onBackPressed()
}
