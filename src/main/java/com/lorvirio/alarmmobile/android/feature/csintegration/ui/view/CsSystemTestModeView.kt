package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

/**
 * The system test mode screen.
 */
interface CsSystemTestModeView {
    fun showProgress()
    fun hideProgress()
    fun showProgressAfterConfirming()
    fun showProgressAfterPressingStop()
    fun handleResponseError(errorMessage: String?)

    /**
     * Shows test mode on (until [onTestUntil]) or off, with the [durations] (hours) to pick from
     * and the picked one at [selectedPosition].
     */
    fun showTestModeOnOffLayout(onTest: Boolean, durations: ArrayList<Int> = arrayListOf(), selectedPosition: Int = 0, onTestUntil: String = "")
    fun informTestModeUpdate(onTest: Boolean)
    fun showConfirmDialog()
    fun showTurnOnOffSystemFailureDialog(turningOn: Boolean)
}
