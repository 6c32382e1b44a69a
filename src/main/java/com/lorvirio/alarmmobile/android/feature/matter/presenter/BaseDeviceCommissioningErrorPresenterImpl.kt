/*
 * Fills an error screen from the step it was built with. texts maps the step to a pair of title
 * and message strings, and onStart pushes that pair and a list of button models to the view. It
 * uses AlarmNoClient, so it sends no requests; it also starts no flow collection and keeps the
 * progress bar hidden. The device passed to the base class is read from the shared commissioning
 * session repository when the presenter is built. A back press opens the wizard's exit
 * confirmation instead of leaving directly.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep.*
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PanelWifiSettingsErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.RestartErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * The error screen of every error step but the timer-expired ones: the step's title and message,
 * then Cancel and Restart; a failed system connection also offers the panel's Wi-Fi settings.
 */
class BaseDeviceCommissioningErrorPresenterImpl(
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
        // If no view is attached at onStart, nothing is set. Texts and buttons are pushed only
        // while a view exists.
        currentView?.let { view ->
            val (title, message) = texts()
            view.setTitle(title)
            view.setErrorMessage(message)
            // Cancel always comes before Restart. For SystemConnectionFailed the Wi-Fi settings
            // button goes in front, giving three buttons: PanelWifiSettings, Cancel, Restart.
            // Every other step gets just the two.
            val buttons = listOf(CancelErrorButtonModel(view), RestartErrorButtonModel(view))
            view.setErrorButtons(
                if (errorStep == SystemConnectionFailed) listOf(PanelWifiSettingsErrorButtonModel(view)) + buttons else buttons
            )
        }
    }

    override fun onBackPressed() {
        // Does nothing when no view or navigator is present. Otherwise the navigator decides
        // whether the wizard is left.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    /**
     * Overrides the base hook with an empty body, so no flow collection starts for this screen.
     */
    override fun initializeFlowCollectionJob() {}

    /**
     * Error screens keep the installation progress bar hidden.
     */
    override fun shouldShowProgressBar() = false

    /**
     * Each listed step has its own string pair. Any other step falls to the else branch and shows
     * the generic error title with the unknown-error message. UnknownError is one such step; the
     * fragment uses it when its arguments carry no step.
     */
    private fun texts(): Pair<Int, Int> = when (errorStep) {
        RequestFailedError -> R.string.matter_error_title to R.string.matter_request_failed_error_message
        FabricNotInitialized -> R.string.matter_fabric_not_initialized_title to R.string.matter_fabric_not_initialized_message
        SystemConnectionFailed -> R.string.matter_system_connection_failed_title to R.string.matter_system_connection_failed_message
        PairingFailedToStart -> R.string.matter_pairing_failed_to_start_title to R.string.matter_pairing_failed_to_start_message
        // The service plan, any-firmware, outdated-firmware and Thread cases all use
        // matter_device_not_supported_title. Only the message tells them apart.
        DeviceTypeNotSupportedByServicePlan -> R.string.matter_device_not_supported_title to R.string.matter_device_not_supported_by_service_plan_message
        DeviceTypeNotSupportedByAnyAdcFirmware -> R.string.matter_device_not_supported_title to R.string.matter_device_not_supported_by_firmware_message
        DeviceTypeNotSupportedByOutdatedFirmware -> R.string.matter_device_not_supported_title to R.string.matter_device_not_supported_by_outdated_firmware_message
        DeviceTypeNotSupportedThread -> R.string.matter_device_not_supported_title to R.string.matter_device_not_supported_thread_message
        DeviceNotFound -> R.string.matter_device_not_found_title to R.string.matter_device_not_found_message
        ConnectionFailed -> R.string.matter_connection_failed_title to R.string.matter_connection_failed_message
        MaximumMatterServicesReached -> R.string.matter_maximum_services_reached_title to R.string.matter_maximum_services_reached_message
        DeviceAuthenticityError -> R.string.matter_device_authenticity_error_title to R.string.matter_device_authenticity_error_message
        DclUnavailableError -> R.string.matter_dcl_unavailable_title to R.string.matter_dcl_unavailable_message
        else -> R.string.matter_error_title to R.string.matter_unknown_error_message
    }
}
