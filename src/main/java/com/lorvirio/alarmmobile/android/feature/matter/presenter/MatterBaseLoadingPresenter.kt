package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

/**
 * The presenter of a waiting step of the wizard (MatterBaseLoadingFragment).
 */
interface MatterBaseLoadingPresenter : BaseInstallationPresenterV2 {
    fun onBackPressed()
}
