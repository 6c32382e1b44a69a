/*
 * Runs the wizard step that asks whether the system is ready for Matter commissioning. Once the
 * view is created, it sends the session id to the client's readiness check, and on start it fills
 * in the loading screen's title and description. The reply comes back through onUpdate, which
 * turns the readiness status into a navigator action. The repository is fetched again from the
 * dependency provider on every access, while the device handed to the base class is read only
 * once, at construction.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterReadinessStatus
import com.lorvirio.alarmmobile.android.feature.matter.client.CheckMatterReadinessClient
import com.lorvirio.alarmmobile.android.feature.matter.client.CheckMatterReadinessClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterBaseLoadingView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CheckMatterReadinessResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class CheckMatterReadinessPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) :
    BaseInstallationPresenterV2Impl<MatterBaseLoadingView, CheckMatterReadinessClient>(
        application,
        commissioningSessionDependencyProvider.provideCommissioningSessionRepository().currentlySelectedDevice,
        commissioningSessionDependencyProvider
    ), MatterBaseLoadingPresenter {

    override fun createClient() =
        CheckMatterReadinessClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Left empty, so this step sets up no flow collection of its own.
     */
    override fun initializeFlowCollectionJob() {

    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Ask the hub whether it is ready for Matter commissioning
        val sessionId = repository.commissioningSession?.sessionId ?: "0"
        // The request goes out only if a client exists, and its response reaches onUpdate below.
        currentClient?.checkMatterReadiness(sessionId)
    }

    override fun onStart() {
        super.onStart()

        // Both texts are set only when a view is attached; otherwise onStart changes nothing
        // visible.
        currentView?.let {
            it.setTitleText(R.string.matter_preparing_system)
            it.setDescriptionText(R.string.matter_loading_screen_description)
        }
    }

    /**
     * Returning false keeps the installation progress bar hidden on this loading screen.
     */
    override fun shouldShowProgressBar(): Boolean {
        return false
    }

    /**
     * The base class handles every response first, and only a CheckMatterReadinessResponse is
     * handled here; any other type is ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        if (response is CheckMatterReadinessResponse) {
            handleCheckMatterReadinessResponse(response)
        }
    }

    private fun handleCheckMatterReadinessResponse(response: CheckMatterReadinessResponse) {
        // FabricNotInitialized jumps to its own step, and WaitForIpAddress stays on this step
        // under a timeout. Every other status, including any added later, goes to UnknownError.
        when (response.matterReadinessStatus) {
            MatterReadinessStatus.FabricNotInitialized -> {
                currentView?.navigator?.seekToStep(MatterCommissioningWizardStep.FabricNotInitialized)
            }
            MatterReadinessStatus.WaitForIpAddress -> {
                // The hub is still waiting for an IP address, so wait with a timeout
                currentView?.navigator?.startTimeoutTimerForStep(MatterCommissioningWizardStep.CheckMatterReadiness)
            }
            else -> {
                currentView?.navigator?.seekToStep(MatterCommissioningWizardStep.UnknownError)
            }
        }

        // Move on to the next step automatically after a delay when auto progress is enabled
        if (Utils.isMatterCommissioningAutoProgressEnabled()) {
            currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.CheckMatterReadiness, 3000)
        }
    }

    override fun onBackPressed() {
        // Back never leaves the step directly; it only asks the navigator to confirm exiting.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    private val repository: CommissioningSessionRepository
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()
}
