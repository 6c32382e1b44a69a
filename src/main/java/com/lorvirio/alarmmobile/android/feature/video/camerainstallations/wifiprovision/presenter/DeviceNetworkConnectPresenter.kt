/*
 * Declares the presenter contract for the device network connection step, adding to
 * BaseInstallationPresenterV2 one handler for each button click the view reports, plus two methods
 * that refresh toolbar items and UI state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface DeviceNetworkConnectPresenter : BaseInstallationPresenterV2 {
    fun onGoToSettingsClicked()
    fun onSelectAnotherNetworkButtonClicked()
    fun onReenterPasswordButtonClicked()
    fun onDoneClicked()
    fun onConnectionInProgressNextButtonClicked()
    fun onRetryConnectionButtonClicked()
    fun onRestartInstallationButtonClicked()
    fun updateToolbarItemsVisibility()
    fun updateUiState()
}
