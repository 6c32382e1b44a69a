/*
 * Navigation and timeout contract for a step-based commissioning wizard: moving to, back from or
 * past steps, restarting or exiting, toggling a spinner, and starting or cancelling timers for
 * commissioning and single steps.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep

interface MatterCommissioningWizardNavigator {
    fun restartWizard()

    fun showExitConfirmationDialog(): Unit?

    fun seekToStep(fromStep: MatterCommissioningWizardStep): Unit?

    fun exitWizard()

    fun seekToPanelWifiWebView()

    fun popBackStack()

    /**
     * delay defaults to 0L, so callers that omit it report the step without a delay.
     */
    fun notifyStepCompleted(stepCompleted: MatterCommissioningWizardStep, delay: Long = 0L): Unit?

    fun showHideLoadingSpinner(show: Boolean): Unit?

    fun startTimeoutTimerForCommissioning()

    fun startTimeoutTimerForStep(timeoutStep: MatterCommissioningWizardStep)

    fun cancelTimeoutTimerForCommissioning()

    fun seekToFirstStep(fromStep: MatterCommissioningWizardStep)
}
