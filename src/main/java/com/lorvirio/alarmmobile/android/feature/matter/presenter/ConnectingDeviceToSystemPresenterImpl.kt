/*
 * Runs the screen shown while the selected Matter device is being connected to the system, as one
 * step of the commissioning wizard. The device info given to the base presenter is read from the
 * commissioning session repository when the presenter is built. Each resume sets the title and
 * instruction and starts the step's timeout timer through the view's navigator. When auto-progress
 * is on, it also reports the step done after a delay. Back asks for exit confirmation instead of
 * leaving.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.client.BaseDeviceCommissioningProgressClient
import com.lorvirio.alarmmobile.android.feature.matter.client.BaseDeviceCommissioningProgressClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterBaseLoadingView
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Presents logic for the Matter Connecting Device To System screen
 */
internal class ConnectingDeviceToSystemPresenterImpl(
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) :
    BaseInstallationPresenterV2Impl<MatterBaseLoadingView, BaseDeviceCommissioningProgressClient>(
        application = application,
        networkDeviceInfo = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().currentlySelectedDevice,
        commissioningSessionDependencyProvider = commissioningSessionDependencyProvider
    ),
    MatterBaseLoadingPresenter {

    /**
     * Left empty so the base presenter starts no flow collection for this screen.
     */
    override fun initializeFlowCollectionJob() {
        // Not collecting flow for this screen
    }

    /**
     * Wires the progress client to this presenter and to the base class's application and request
     * processor.
     */
    override fun createClient(): BaseDeviceCommissioningProgressClientImpl {
        return BaseDeviceCommissioningProgressClientImpl(
            alarmApplication = mAlarmApplication,
            requestProcessor = mRequestProcessor,
            presenter = this
        )
    }

    override fun onResume() {
        super.onResume()

        getCurrentView()?.let { view ->
            view.setTitleText(R.string.matter_connecting_device_to_system_title)
            view.setDescriptionText(R.string.matter_connecting_device_to_system_instruction)
            // Runs on every resume, so returning to the screen restarts the step's timeout timer;
            // with no view or no navigator, nothing is started.
            view.navigator?.startTimeoutTimerForStep(MatterCommissioningWizardStep.ConnectingDeviceToSystem)

            // If auto-progress is enabled, notify step completion after a delay
            if (Utils.isMatterCommissioningAutoProgressEnabled()) {
                view.navigator?.notifyStepCompleted(
                    MatterCommissioningWizardStep.ConnectingDeviceToSystem,
                    delay = 3000L
                )
            }
        }
    }


    override fun onBackPressed() {
        getCurrentView()?.run {
            navigator?.showExitConfirmationDialog()
        }
    }
}
