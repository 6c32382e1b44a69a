package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

class OnEditCameraNameClickedWithDevice(
    private val devicePresenter: VideoSettingsDeviceOverviewPresenterImpl,
    private val presenter: VideoSettingsDeviceOverviewPresenterImpl
) {

    suspend operator fun invoke() {
        val settingsCamera = devicePresenter.device.first()
        // The locked-with-phone case must be checked before the plain locked case, or the support
        // number would never be shown. An empty number falls back to the plain alert.
        if (settingsCamera.isCameraNameLocked && settingsCamera.formattedSupportPhoneNumber.isNotEmpty()) {
            presenter.view?.showCameraNameLockedAlertWithSupportPhoneNumber(settingsCamera.formattedSupportPhoneNumber)
        } else if (settingsCamera.isCameraNameLocked) {
            presenter.view?.showCameraNameLockedAlert()
        } else {
            presenter.view?.showEditCameraNameDialog(settingsCamera.name)
        }
    }
}
