/*
 * Drives the error screen shown when a commissioning step takes too long. On start it gives the
 * view a title picked from the timed-out step, a fixed timeout message, and cancel and restart
 * buttons built with that view. A back press asks the view's navigator for the exit confirmation
 * dialog. The screen collects no flow events and shows no progress bar.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.RestartErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * The base presenter gets the session repository's currently selected device once, at
 * construction. The errorStep is used only to choose the title.
 */
class MatterCommissioningProgressTimeoutErrorPresenterImpl(
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
    private val errorStep: MatterCommissioningWizardStep,
) : BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, AlarmNoClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().currentlySelectedDevice,
    commissioningSessionDependencyProvider,
), BaseDeviceCommissioningErrorPresenter {

    override fun onStart() {
        super.onStart()

        // If no view is attached, onStart sets nothing on the screen.
        getCurrentView()?.let { view ->
            view.setTitle(getTitleStringResId())
            view.setErrorMessage(R.string.matter_progress_timeout_error_message)
            // The buttons are passed in this order: cancel first, then restart.
            val buttons = listOf<DeviceCommissioningErrorButtonModel>(
                CancelErrorButtonModel(view),
                RestartErrorButtonModel(view)
            )
            view.setErrorButtons(buttons)
        }
    }

    override fun onBackPressed() {
        // The back press does nothing when the view or its navigator is null.
        getCurrentView()?.let { view ->
            view.navigator?.showExitConfirmationDialog()
        }
    }

    override fun initializeFlowCollectionJob() {
        // No need to collect flow events for this error screen
    }

    override fun shouldShowProgressBar() = false

    /**
     * For example, ValidatingDeviceTimerExpired gets its own validating title. Any step other than
     * the three listed timer steps falls to the generic title.
     */
    private fun getTitleStringResId() = when (errorStep) {
        MatterCommissioningWizardStep.ValidatingDeviceTimerExpired -> {
            R.string.matter_validating_device_timeout_error_title
        }
        MatterCommissioningWizardStep.ConfiguringDeviceSettingsTimerExpired -> {
            R.string.matter_configuring_device_settings_timeout_error_title
        }
        MatterCommissioningWizardStep.ConnectingDeviceToSystemTimerExpired -> {
            R.string.matter_connecting_device_to_system_timeout_error_title
        }
        else -> {
            R.string.matter_generic_progress_timeout_error_title
        }
    }
}
