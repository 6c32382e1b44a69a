package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * A post-installation step: Next (and Skip) go to the installing camera's next step, Done (on the
 * last one) leaves the installation.
 */
interface BasePostInstallationStepPresenter<V, C : AlarmClient> : AlarmPresenter<V, C> {
    fun onNextClicked()
    fun onDoneClicked()
    fun onSkipClicked()

    /** The page's Skip button; it skips the step unless the step asks first. */
    fun onSkipButtonClicked() = onSkipClicked()
}
