/*
 * Runs a step-by-step wizard for commissioning a Matter device. It takes push responses from the
 * server (readiness, progress and pairing confirmation) and offers each one to the wizard's
 * ordered primary steps. Depending on the result, it moves the view to the next step, an error
 * step or a timeout step, and starts or cancels the commissioning timer. Session state lives in a
 * repository that is looked up from the dependency provider on every access, and it is written to
 * and read back from a Bundle under the same two keys. The step the view reports through
 * updateCurrentStep is what later decides whether a message is stale or a timeout applies. Wi-Fi
 * credentials are held only in this presenter's memory and are cleared when the wizard exits or
 * finishes.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSession
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSessionMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CurrentlySelectedMatterDevice
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.FailureReasonEnum
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStepFactory
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PairingStatusEnum
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ProgressMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ReadinessMessage
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterCommissioningWizardClient
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterCommissioningWizardClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.MatterNullResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class MatterCommissioningWizardPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : AlarmPresenterImpl<MatterCommissioningWizardView, MatterCommissioningWizardClient>(
    application, msaManager, requestProcessor
),
    MatterCommissioningWizardPresenter {

    /**
     * Supplies the ordered primary step list, which is used both for matching messages and for
     * working out which step comes next.
     */
    private val stepFactory = MatterCommissioningWizardStepFactory()

    // Cached WiFi credentials, cleared when the wizard exits
    private var cachedSsid: String? = null
    private var cachedPassword: String? = null

    /**
     * A saved session is required, but the selected device is optional; if the device is missing,
     * its name and image URL are restored as empty strings.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        val currentlySelectedMatterDevice = BundleCompat.getParcelable(
            savedInstanceState,
            KEY_CURRENTLY_SELECTED_DEVICE,
            CurrentlySelectedMatterDevice::class.java
        )
        val commissioningSession =
            BundleCompat.getParcelable(savedInstanceState, KEY_COMMISSIONING_SESSION, CommissioningSession::class.java)

        if (commissioningSession == null) {
            // No saved session: start the wizard over.
            view?.restartWizard()
            return
        }

        repository.setCurrentlySelectedDevice(
            currentlySelectedMatterDevice?.productName ?: "",
            currentlySelectedMatterDevice?.deviceImageUrl ?: ""
        )
        repository.commissioningSession = commissioningSession
    }

    /**
     * This is a getter, not a stored field: every read asks the provider again, so no repository
     * reference is kept by this presenter.
     */
    private val repository: CommissioningSessionRepository
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

    override fun onViewCreated() {
        super.onViewCreated()
        view?.apply {
            setToolbarTitleText(R.string.matter_add_device)
            showHideCancelButton(true)
        }
    }

    /**
     * Base handling always runs first; only MatterNullResponse carries wizard messages, and any
     * other response type stops after super.
     */
    override fun <T : BaseResponse> onUpdate(response: T, request: Bundle?) {
        super.onUpdate(response, request)

        if (response is MatterNullResponse) {
            handleMatterNullResponse(response)
        }
    }

    private fun handleMatterNullResponse(response: MatterNullResponse) {
        val session = repository.commissioningSession

        // A session id of "0" is accepted even when there is no session; any other id must equal
        // the stored session's id, so a response for id "b" while session "a" is active is ignored
        // entirely.
        if (response.sessionId == SESSION_ID_ZERO || response.sessionId == session?.sessionId) {
            // The same message is offered to each primary step in order, and the first step that
            // reports it handled ends all processing for this response.
            for (step in stepFactory.getOrderedPrimarySteps()) {
                val handled = when (response.messageType) {
                    MESSAGE_TYPE_READINESS ->
                        handleCommissioningSessionMessage(step, response.readinessMessage)

                    MESSAGE_TYPE_COMMISSIONING_PROGRESS ->
                        handleCommissioningSessionMessage(step, response.progressMessage)

                    MESSAGE_TYPE_PAIRING_CONFIRMATION ->
                        handleCommissioningSessionMessage(step, response.pairingConfirmationMessage)

                    else -> false
                }

                if (handled) return
            }

            // Scenario 3: handle commissioning failure reported inside a progress update notification
            val progressMessage = response.progressMessage
            // Reached only when no step claimed the message; since the status is Failed, the call
            // below cancels the commissioning timer.
            if (progressMessage != null && progressMessage.pairingStatus == PairingStatusEnum.Failed) {
                view?.seekToStep(MatterCommissioningWizardStep.UnknownError)
                startOrCancelTimeoutTimerForCommissioning(progressMessage)
                return
            }
        }
    }

    /**
     * Returns true when the message is consumed; a null message returns false, so the loop moves
     * on and may end in the failure fallback.
     */
    private fun handleCommissioningSessionMessage(
        step: MatterCommissioningWizardStep,
        message: CommissioningSessionMessage?,
    ): Boolean {

        if (message == null) return false

        val session = repository.commissioningSession

        // Scenario 1: handle async readiness result
        if (message is ReadinessMessage && session?.currentStep != MatterCommissioningWizardStep.CheckMatterReadiness) {
            // Readiness messages arriving outside the readiness check step are consumed without further handling.
            return true
        }

        // Scenario 2: handle commissioning timeout reported inside a progress update notification
        if (message is ProgressMessage) {
            // Uses the timeout step of the session's current step, not the step being iterated, so
            // on the first iteration a TimerExpired message seeks to the same target whichever
            // step is being checked.
            val expectedTimeoutStep = session?.currentStep?.timeoutStep

            // If the current step has no timeout step, a TimerExpired message falls through to the
            // step's criteria instead.
            if (message.failureReason == FailureReasonEnum.TimerExpired && expectedTimeoutStep != null) {
                view?.seekToStep(expectedTimeoutStep)
                startOrCancelTimeoutTimerForCommissioning(message)
                return true
            }

            // Scenario 4: a failed cancellation is consumed without changing step
            if (message.failureReason == FailureReasonEnum.CancellationFailed) {
                return true
            }
        }

        return handleStepFromMap(step, message)
    }

    /**
     * First checks the completion criteria, then the alternate criteria, and reports false if
     * neither matches so the caller can try the next step.
     */
    private fun handleStepFromMap(
        step: MatterCommissioningWizardStep,
        message: CommissioningSessionMessage,
    ): Boolean {

        step.completionCriteria?.let {
            // The guard stops a repeated message from advancing twice. For example, if step A
            // completed and the session already shows B as current, the same message fails here
            // and only the alternate map is checked.
            if (it.looselyMatches(message) && nextStepIsNotCurrentStepInSession(step)) {
                onStepCompleted(step)
                startOrCancelTimeoutTimerForCommissioning(message)
                return true
            }
        }
        // The first key in the map's iteration order that loosely matches chooses the step to jump
        // to.
        step.alternateCriteriaToStepMap?.let { map ->
            map.keys.firstOrNull { it.looselyMatches(message) }
                ?.let { matchedCriteria ->
                    view?.seekToStep(map.getValue(matchedCriteria))
                    startOrCancelTimeoutTimerForCommissioning(message)
                    return true
                }
        }
        // return false in the unhandled case
        return false
    }

    /**
     * Only progress messages touch the commissioning timer: Started starts it; Paired, Failed and
     * Cancelled cancel it; any other status leaves it running.
     */
    private fun startOrCancelTimeoutTimerForCommissioning(message: CommissioningSessionMessage) {
        if (message is ProgressMessage) {
            when (message.pairingStatus) {
                PairingStatusEnum.Started -> view?.startTimeoutTimerForCommissioning()
                PairingStatusEnum.Paired,
                PairingStatusEnum.Failed,
                PairingStatusEnum.Cancelled -> view?.cancelTimeoutTimerForCommissioning()

                else -> Unit
            }
        }
    }

    /**
     * first() throws if the factory returns an empty list.
     */
    override fun onNewSession() {
        repository.clear()
        view?.seekToFirstStep(stepFactory.getOrderedPrimarySteps().first())
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_COMMISSIONING_SESSION, repository.commissioningSession)
        outState.putParcelable(KEY_CURRENTLY_SELECTED_DEVICE, repository.currentlySelectedDevice)
    }

    /**
     * With five steps, completing the step at index 2 seeks to index 3, while completing index 4
     * (lastIndex) clears credentials and exits. A step not in the list gives indexOf -1, so the
     * wizard seeks to index 0.
     */
    override fun onStepCompleted(step: MatterCommissioningWizardStep) {
        val orderedPrimarySteps = stepFactory.getOrderedPrimarySteps()

        if (orderedPrimarySteps.indexOf(step) == orderedPrimarySteps.lastIndex) {
            // Success!  Clear cached WiFi credentials when exiting
            clearCachedWifiCredentials()
            view?.exitWizard()
        }
        else {
            val nextStepIndex = orderedPrimarySteps.indexOf(step) + 1
            view?.seekToStep(orderedPrimarySteps[nextStepIndex])
        }
    }

    /**
     * Returns false when the step is the last one, because there is no next step, so a message
     * matching the last step's completion criteria never calls onStepCompleted from here.
     */
    private fun nextStepIsNotCurrentStepInSession(step: MatterCommissioningWizardStep): Boolean {
        val nextStepIndex = stepFactory.getOrderedPrimarySteps().indexOf(step) + 1

        if (nextStepIndex <= stepFactory.getOrderedPrimarySteps().lastIndex) {
            val nextStep = stepFactory.getOrderedPrimarySteps()[nextStepIndex]

            if (nextStep != repository.commissioningSession?.currentStep) {
                return true
            }
        }

        return false
    }

    /**
     * With no session the update is dropped, and the readiness and timeout checks keep reading the
     * previous value.
     */
    override fun updateCurrentStep(currentStep: MatterCommissioningWizardStep) {
        repository.commissioningSession?.currentStep = currentStep
    }

    /**
     * Uses the session's async message timeout, or 60,000 ms when there is no session. On expiry
     * the captured view seeks to the step's timeout step, or to UnknownError if the step has none.
     */
    override fun onStartTimeoutTimerForStep(step: MatterCommissioningWizardStep) {
        view?.let { currentView ->
            currentView.startStepTimeoutTimer(
                repository.commissioningSession?.asyncMessageTimeoutMillis ?: 60_000L
            ) {
                currentView.seekToStep(step.timeoutStep ?: MatterCommissioningWizardStep.UnknownError)
            }
        }
    }

    /**
     * Falls back to 10 × 60,000 = 600,000 ms when there is no session.
     */
    override fun onStartTimeoutTimerForCommissioning() {
        view?.let { currentView ->
            currentView.startCommissioningTimeoutTimer(
                repository.commissioningSession?.commissioningTimeoutMillis ?: (Companion.MINUTE_MILLIS * 10)
            ) {
                currentView.seekToStep(MatterCommissioningWizardStep.UnknownError)
            }
        }
    }

    override fun handleUnexpectedError() {
        view?.seekToStep(MatterCommissioningWizardStep.RequestFailedError)
    }

    /**
     * No session counts as incomplete, so the confirmation dialog is shown.
     */
    override fun onCancelButtonClicked() {
        if (repository.commissioningSession?.isCommissioningCompleted == true) {
            // User already completed adding the device - no need to show confirmation, just exit
            clearCachedWifiCredentials()
            view?.exitWizard()
        } else {
            // Show confirmation dialog for incomplete commissioning
            view?.showExitConfirmationDialog()
        }
    }

    override fun onExitConfirmed() {
        // This must run before anything else clears the repository, because cancelCommissioning
        // reads the session to decide whether to notify the server.
        cancelCommissioning()
        clearCachedWifiCredentials()
        view?.exitWizard()
    }

    override fun restartWizard() {
        cancelCommissioning()
        // Seeks to CreateSessionId directly rather than to the factory's first step; the
        // repository has already been cleared by cancelCommissioning.
        view?.seekToStep(MatterCommissioningWizardStep.CreateSessionId)
    }

    private fun cancelCommissioning() {
        val session = repository.commissioningSession
        // Only cancel if commissioning has started and hasn't completed
        if (session != null && session.hasStarted && !session.isCommissioningCompleted) {
            // Sends the cancel request only for a session that has started and has not completed.
            client?.cancelCommissioningDevice(
                session.sessionId,
                session.fabricId,
                session.nodeId,
            )
        }

        // Clear local state without waiting for the server response
        repository.clear()
    }

    /**
     * Clears local state only; unlike onExitConfirmed, it sends no cancel request to the server.
     */
    override fun onFinish() {
        repository.clear()
        clearCachedWifiCredentials()
    }

    override fun getCachedSsid(): String? = cachedSsid

    override fun getCachedPassword(): String? = cachedPassword

    /**
     * The credentials are not written by saveInstanceState, so they do not survive recreation of
     * the presenter.
     */
    override fun setCachedWifiCredentials(ssid: String, password: String) {
        cachedSsid = ssid
        cachedPassword = password
    }

    private fun clearCachedWifiCredentials() {
        cachedSsid = null
        cachedPassword = null
    }

    override fun createClient(): MatterCommissioningWizardClientImpl {
        return MatterCommissioningWizardClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    companion object {

        /**
         * Written by saveInstanceState and read by restoreInstanceState; both methods must use the
         * same key.
         */
        private const val KEY_COMMISSIONING_SESSION = "COMMISSIONING_SESSION"
        private const val KEY_CURRENTLY_SELECTED_DEVICE = "CURRENTLY_SELECTED_DEVICE"

        /**
         * 1000 × 60 = 60,000 ms.
         */
        private const val MINUTE_MILLIS = (1000 * 60).toLong()

        /**
         * The session id that is accepted without matching the stored session.
         */
        private const val SESSION_ID_ZERO = "0"

        /**
         * Compared with the response's messageType; for any other value every step returns false,
         * leaving only the failed-progress fallback.
         */
        private const val MESSAGE_TYPE_READINESS = "MatterReadiness"
        private const val MESSAGE_TYPE_COMMISSIONING_PROGRESS = "MatterCommissioningProgress"
        private const val MESSAGE_TYPE_PAIRING_CONFIRMATION = "PairingConfirmation"
    }
}
