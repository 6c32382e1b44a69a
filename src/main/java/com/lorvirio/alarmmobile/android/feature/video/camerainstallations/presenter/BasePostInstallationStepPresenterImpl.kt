/*
 * Drives one page of the post-installation steps, whose position in the step list is
 * postInstallationStep. The step list is looked up again on each use from the flow manager, keyed
 * by the selected customer id. Next builds the page for the following step and hands it to the
 * view, and goes to Done when there is no following step. Skip goes straight to Done on the last
 * step.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.nextPostInstallationFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.BasePostInstallationStepView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The step at [postInstallationStep] of the steps the selected system's installing camera
 * (held by CameraInstallationFlowManager) has to go through.
 */
abstract class BasePostInstallationStepPresenterImpl<V : BasePostInstallationStepView<*>, C : AlarmClient>(
    alarmApplication: AlarmApplication?,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    protected val mCamera: SharedInstallingCamera?,
    protected val postInstallationStep: Int,
) : AlarmPresenterImpl<V, C>(requireNotNull(alarmApplication), msaManager, requestProcessor), BasePostInstallationStepPresenter<V, C> {

    /**
     * The list is fetched on each access, so it reflects the current selected customer's helper.
     */
    private val steps
        get() = CameraInstallationFlowManager.getSharedInstallingCamerasHelper(mAlarmApplication.selectedCustomerId).postInstallationSteps

    /**
     * With 3 steps, index 2 is last because 2 >= 2; with an empty list every index counts as last,
     * since size - 1 is -1.
     */
    protected fun isLastPostInstallationStep(): Boolean = postInstallationStep >= steps.size - 1

    override fun onNextClicked() {
        // Without a camera, no next page can be built, so Next does nothing.
        val camera = mCamera ?: return
        nextPostInstallationFragment(mAlarmApplication.selectedCustomerId, camera, postInstallationStep)?.let { view?.showNextStep(it) }
            ?: onDoneClicked()
    }

    /**
     * On the last step, Skip finishes directly instead of looking for a next page.
     */
    override fun onSkipClicked() = if (isLastPostInstallationStep()) onDoneClicked() else onNextClicked()

    override fun onDoneClicked() {
        view?.finishPostInstallation()
    }
}
