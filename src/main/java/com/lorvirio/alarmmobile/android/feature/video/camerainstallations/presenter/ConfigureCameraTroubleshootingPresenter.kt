package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraTroubleshootingView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ConfigureCameraTroubleshootingPresenter : AlarmPresenter<ConfigureCameraTroubleshootingView, AlarmNoClient> {
    /** Starts the camera's installation over, from the first page of its installation mode. */
    fun onRestartButtonClicked()

    /** The installation goes on; the progress page asks for it again. */
    fun onRetryButtonClicked()

    fun onBackPressed()
}
