/*
 * Drives a loading screen for the ConfiguringDeviceSettings step. On each resume it sets the title
 * and instruction, then asks the navigator to start that step's timeout timer. When the
 * auto-progress switch in Utils is on, it also reports the step as completed after a delay. Its
 * client only listens, so this presenter sends nothing. Back presses go to the exit confirmation.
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
 * The wizard's step while the hub is configuring the device's settings: it waits for the hub's progress message, which the
 * wizard presenter acts on, until the step's timer runs out.
 */
internal class ConfiguringDeviceSettingsPresenterImpl(
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) : BaseInstallationPresenterV2Impl<MatterBaseLoadingView, BaseDeviceCommissioningProgressClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().currentlySelectedDevice,
    commissioningSessionDependencyProvider
), MatterBaseLoadingPresenter {

    override fun initializeFlowCollectionJob() {}

    /**
     * The progress client listens only for MatterNullRequest updates and offers no request method.
     */
    override fun createClient() = BaseDeviceCommissioningProgressClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun shouldShowProgressBar() = false

    /**
     * This runs on every resume, not just once, so returning to the screen asks the navigator to
     * start the step's timer again. Nothing happens if no view is attached.
     */
    override fun onResume() {
        super.onResume()
        currentView?.let { view ->
            view.setTitleText(R.string.matter_configuring_device_settings_title)
            view.setDescriptionText(R.string.matter_configuring_device_settings_instruction)
            view.navigator?.startTimeoutTimerForStep(MatterCommissioningWizardStep.ConfiguringDeviceSettings)
            if (Utils.isMatterCommissioningAutoProgressEnabled()) {
                // With the flag on, the presenter itself requests completion. For example, a
                // resume at t=0 asks the navigator to complete ConfiguringDeviceSettings at t=3000
                // ms, independent of any message its client receives.
                view.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ConfiguringDeviceSettings, delay = 3000L)
            }
        }
    }

    /**
     * Leaving this step always goes through the navigator's confirmation dialog. Without a view or
     * navigator the press does nothing.
     */
    override fun onBackPressed() {
        currentView?.navigator?.showExitConfirmationDialog()
    }
}
