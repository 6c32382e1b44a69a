package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterCommissioningWizardClient
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Keeps the wizard's cached Wi-Fi credentials and current step, so navigation, restarts and
 * background timeouts act on the same state.
 */
interface MatterCommissioningWizardPresenter : AlarmPresenter<MatterCommissioningWizardView, MatterCommissioningWizardClient> {

    /**
     * Either value can be null on its own, so callers must check the SSID and the password
     * separately before using them.
     */
    fun getCachedSsid(): String?

    fun getCachedPassword(): String?

    fun restoreInstanceState(savedInstanceState: Bundle)

    /**
     * Paired with restoreInstanceState. Restore takes a non-null Bundle, so callers must check
     * that a saved state exists before calling it.
     */
    fun saveInstanceState(outState: Bundle)

    /**
     * Using the cached data within the presenter, this will navigate to the correct step in the commissioning flow.
     */
    fun restartWizard()

    /**
     * Entry point for initiating the flow to cancel/abort the commissioning process. This can be called from any
     * step in the wizard.
     */
    fun onCancelButtonClicked()

    /**
     * When the user clicks the negative button on the abort confirmation dialog or the positive button on the
     * failed commissioning result dialog, this is the action to send them back to the root screen of the app.
     */
    fun onExitConfirmed()

    /**
     * Registers / starts the timer used to determine if a particular step is taking too long and times out. The
     * timeout timer is defined within the step.
     */
    fun onStartTimeoutTimerForStep(step: MatterCommissioningWizardStep)

    /**
     * Used to signal that the UI should reference callbacks after a certain timer on the timeout error screen to
     * prompt the user to attempt to remove the incomplete commission.
     */
    fun onStartTimeoutTimerForCommissioning()

    /**
     * Used to transition the UI to the finished screen with a success result when the wifi credentials are accepted.
     */
    fun onFinish()

    /**
     * Handles setting the error state for unexpected situations in which a step of the commissioning process
     * that can't be normally accounted for occurs. It takes the currently known step and sets it to the error step.
     */
    fun handleUnexpectedError()

    /**
     * Used to cache the entered wifi credentials in between back and forth navigation in the wizard.
     */
    fun setCachedWifiCredentials(ssid: String, password: String)

    /**
     * Used to update the current step tracked in the presenter so the app can accurately time out during background
     * processing.
     */
    fun updateCurrentStep(wizardStep: MatterCommissioningWizardStep)

    /**
     * Used to notify the view layer to update the UI when a step or key action has been successfully completed.
     */
    fun onStepCompleted(wizardStep: MatterCommissioningWizardStep)

    /**
     * Used to reset the wizard screen to start at the beginning to begin a fresh commissioning flow after an error or
     * user action.
     */
    fun onNewSession()
}
