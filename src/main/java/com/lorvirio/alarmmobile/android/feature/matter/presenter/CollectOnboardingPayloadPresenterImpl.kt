/*
 * Collects the device's onboarding payload from one of three sources: a scanned QR code, a typed
 * manual pairing code, or the code carried by a multi-admin device when the view is created. Each
 * payload is validated, stored in the commissioning session and sent to the client's device-info
 * lookup. The LookupDeviceInfoResponse then sets the selected device, prepares the progress bar
 * and either jumps to naming the device or completes this step. Two private flags mirror the
 * expander and error state so that a reloaded view can be restored, and a third flag carries the
 * 11-character choice from submit to response.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManager
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.VerhoeffChecksumValidator
import com.lorvirio.alarmmobile.android.feature.matter.client.CollectOnboardingPayloadClient
import com.lorvirio.alarmmobile.android.feature.matter.client.CollectOnboardingPayloadClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CollectOnboardingPayloadView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.LookupDeviceInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CollectOnboardingPayloadPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
    private val installationProgressBarStateManager: InstallationProgressBarStateManager
    ) :
    AlarmPresenterImpl<CollectOnboardingPayloadView, CollectOnboardingPayloadClient>(
        application,
        msaManager,
        requestProcessor
    ), CollectOnboardingPayloadPresenter {

    /**
     * These track what the view shows, so onManualPairingCodeReloaded can rebuild the section;
     * both assume the view starts collapsed and error-free.
     */
    private var manualPairingCodeExpanded = false
    private var manualPairingCodeErrorDisplayed = false
    /**
     * Set by each submit of an 11-character code and cleared by any other submit or scan, and once
     * the lookup response skips to NameDevice.
     */
    private var shouldSkipConfirmingDevice = false

    override fun createClient() =
        CollectOnboardingPayloadClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        super.onViewCreated()

        // With no session, nothing is reset and no multi-admin code is submitted. Otherwise the
        // 11-digit flag is cleared each time the view is created.
        repository.commissioningSession?.let { commissioningSession ->
            commissioningSession.is11DigitFlow = false

            // A device already shared from another admin brings its own manual pairing code
            commissioningSession.multiAdminDevice?.let { multiAdminDevice ->
                onManualPairingCodeSubmitted(multiAdminDevice.manualPairingCode)
            }
        }
    }

    override fun onBackPressed() {
        view?.navigator?.showExitConfirmationDialog()
    }

    override fun scanQrCodeClicked() {
        view?.launchQrCodeScanner()
    }

    override fun onQrCodeScanned(qrCode: String) {
        // The prefix check is case-sensitive, so "MT:..." is accepted and "mt:..." opens the
        // invalid-code dialog.
        if (!isQrCodeValid(qrCode)) {
            view?.launchInvalidQrCodeDialog()
        } else {
            // A scanned code always leads to the confirmation step, so any skip left over from an
            // earlier 11-character submit is cleared.
            shouldSkipConfirmingDevice = false
            onOnboardingPayloadReceived(qrCode)
        }
    }

    private fun isQrCodeValid(qrCode: String): Boolean {
        val invalidQrCodeIdentifier: String = "MT:"

        return qrCode.startsWith(invalidQrCodeIdentifier)
    }

    override fun manualPairingCodeExpanderClicked() {
        view?.toggleExpansionOfManualPairingCodeSection()
        // The flag is flipped in step with the view's toggle, so both must start in the same
        // state.
        manualPairingCodeExpanded = !manualPairingCodeExpanded
    }

    override fun onManualPairingCodeChanged(manualPairingCode: String) {
        view?.let {
            val isManualPairingCodeValid = isManualPairingCodeValid(manualPairingCode)

            it.setNextButtonClickableState(isManualPairingCodeValid)

            // The user is fixing an invalid manual pairing code, or they're no longer typing the
            // manual pairing code in, so we don't need to show an error.
            if (manualPairingCode.isEmpty() || isManualPairingCodeValid) {
                showHideManualPairingCodeError(false)
            }
        }
    }

    /**
     * For example, an 11-character code that passes the checksum sets the skip and is11DigitFlow
     * to true, and a valid 21-character code sets both to false. A 15-character code shows the
     * error and disables Next. The keyboard is hidden in every case.
     */
    override fun onManualPairingCodeSubmitted(manualPairingCode: String) {
        view?.let {
            if (isManualPairingCodeValid(manualPairingCode)) {
                // An 11-digit manual pairing code skips the device confirmation step
                val is11DigitFlow = manualPairingCode.length == 11

                // Set on every submit so a 21-character code clears any earlier skip.
                shouldSkipConfirmingDevice = is11DigitFlow
                // With no session, only the local flag changes, and onOnboardingPayloadReceived
                // then returns early.
                repository.commissioningSession?.is11DigitFlow = is11DigitFlow

                showHideManualPairingCodeError(false)
                it.setNextButtonClickableState(isEnabled = true)

                onOnboardingPayloadReceived(manualPairingCode)
            } else {
                showHideManualPairingCodeError(true)
                it.setNextButtonClickableState(isEnabled = false)
            }

            it.hideKeyboard()
        }
    }

    /**
     * The reload can enable Next but never disables it, and it restores the error exactly as last
     * recorded.
     */
    override fun onManualPairingCodeReloaded(manualPairingCode: String) {
        view?.let {
            if (manualPairingCodeExpanded) {
                it.expandManualPairingCodeSection()
            }

            showHideManualPairingCodeError(manualPairingCodeErrorDisplayed)

            if (isManualPairingCodeValid(manualPairingCode)) {
                it.setNextButtonClickableState(isEnabled = true)
            }
        }
    }

    private fun isManualPairingCodeValid(manualPairingCode: String): Boolean {
        // The && short-circuits, so the checksum runs only on strings of an allowed length, and
        // each call creates a new validator.
        return VALID_MANUAL_PAIRING_CODE_LENGTHS.contains(manualPairingCode.length)
                && VerhoeffChecksumValidator().isValid(manualPairingCode)
    }

    private fun showHideManualPairingCodeError(show: Boolean) {
        view?.showHideManualPairingCodeError(show)
        // The flag is recorded even when no view is attached, so a later reload still reflects the
        // last requested state.
        manualPairingCodeErrorDisplayed = show
    }

    private val repository: CommissioningSessionRepository
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

    private fun onOnboardingPayloadReceived(onboardingPayload: String) {
        // Without a session, no spinner is shown, no payload is stored and no lookup is sent.
        if (repository.commissioningSession == null) return

        view?.navigator?.showHideLoadingSpinner(show = true)

        repository.commissioningSession?.onboardingPayload = onboardingPayload

        // Look up the device info for this onboarding payload
        val sessionId = repository.commissioningSession?.sessionId ?: "0"
        // The response comes back through onUpdate below as a LookupDeviceInfoResponse.
        client?.lookupDeviceInfo(sessionId, onboardingPayload)
    }

    /**
     * Handles the device info lookup response.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        if (response is LookupDeviceInfoResponse) {
            // Update the currently selected device to display the device image and name
            val productName = response.productName
            val deviceImageUrl = response.deviceImageUrl
            repository.setCurrentlySelectedDevice(productName, deviceImageUrl)

            // The progress bar is set up before branching, so both the skip path and the normal
            // path start from the same constraints.
            installationProgressBarStateManager.initializeInstallationScreenConstraints(6)
            if (shouldSkipConfirmingDevice) {
                // Skip the device confirmation and go straight to naming the device
                view?.navigator?.seekToStep(MatterCommissioningWizardStep.NameDevice)
                // The skip is cleared after it is used, so a later lookup goes through
                // confirmation unless an 11-character code is submitted again.
                shouldSkipConfirmingDevice = false
                installationProgressBarStateManager.movedToNewScreen(true, 0)
            } else {
                // Without the skip, the navigator advances from this step in its usual order.
                view?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.CollectOnboardingPayload)
            }
        }
    }

    companion object {
        /**
         * The lengths are counted in characters; whether they are all digits is left to the
         * checksum validator.
         */
        private val VALID_MANUAL_PAIRING_CODE_LENGTHS = listOf(11, 21)
    }
}
